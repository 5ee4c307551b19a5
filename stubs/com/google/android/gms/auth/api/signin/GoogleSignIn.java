// Stand-in for Google Sign-In (play-services-auth), which no registry serves. It signs in one local
// account of this device: the sign-in intent opens LocalSignInActivity, which returns that account
// at once, with an ID token "gsi-local.<base64url JSON {sub, name, email, aud}>" that the Firebase
// Auth stand-in accepts.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context.getApplicationContext(), options);
    }

    /** Fails with SIGN_IN_CANCELLED when the sign-in screen returned no account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : GoogleSignInAccount.fromResult(data);
        if (account == null) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        return Tasks.forResult(account);
    }
}
