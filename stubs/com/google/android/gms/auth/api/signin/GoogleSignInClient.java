// Stand-in for Google Sign-In's GoogleSignInClient (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

/**
 * Its sign-in intent opens a local screen, not Google's account chooser.
 */
public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(context, LocalSignInActivity.class);
        if (options.serverClientId != null) {
            intent.putExtra(LocalSignInActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        }
        return intent;
    }
}
