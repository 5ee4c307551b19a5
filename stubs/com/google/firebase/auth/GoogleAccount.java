// Part of the Firebase Authentication stand-in (see FirebaseAuth): reads the Google account out of
// the ID token the local Google Sign-In stand-in issues ("gsi-local." + base64url JSON {sub, name,
// email}).
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class GoogleAccount {
    final String id;
    final String name;
    final String email;

    private GoogleAccount(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    /** Null when the credential holds no readable Google ID token. */
    static GoogleAccount fromCredential(AuthCredential credential) {
        if (!(credential instanceof GoogleAuthCredential)) {
            return null;
        }
        String token = ((GoogleAuthCredential) credential).idToken;
        if (token == null || !token.startsWith("gsi-local.")) {
            return null;
        }
        try {
            byte[] json = Base64.decode(token.substring("gsi-local.".length()), Base64.URL_SAFE);
            JSONObject claims = new JSONObject(new String(json, StandardCharsets.UTF_8));
            String id = claims.optString("sub", "");
            if (id.isEmpty()) {
                return null;
            }
            return new GoogleAccount(id, claims.optString("name", null), claims.optString("email", null));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
