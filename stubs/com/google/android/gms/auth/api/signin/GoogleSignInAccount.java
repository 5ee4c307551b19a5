// Stand-in for Google Sign-In's GoogleSignInAccount (see GoogleSignIn): the signed-in local account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {
    static final String EXTRA_ID = "gsi.accountId";
    static final String EXTRA_ID_TOKEN = "gsi.idToken";

    private final String idToken;

    private GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** Null when the result holds no account. */
    static GoogleSignInAccount fromResult(Intent data) {
        return data.hasExtra(EXTRA_ID) ? new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)) : null;
    }

    /** Null unless the options asked for an ID token. */
    public String getIdToken() {
        return idToken;
    }
}
