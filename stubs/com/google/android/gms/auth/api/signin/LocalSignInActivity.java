// Part of the Google Sign-In stand-in (see GoogleSignIn): the sign-in screen. It signs in the one
// local account of this device (made once, kept in private preferences) and returns it at once.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Unlike Google's sign-in flow, it shows no chooser and calls no server, returning a random local
 * id, fixed name and email, and an unsigned token.
 */
public class LocalSignInActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "gsi.serverClientId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("gsi_local_account", MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        String name = "Local user";
        String email = "local-user@localhost";

        Intent result = new Intent();
        result.putExtra(GoogleSignInAccount.EXTRA_ID, id);
        String serverClientId = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
        if (serverClientId != null) {
            JSONObject claims = new JSONObject();
            try {
                claims.put("sub", id).put("name", name).put("email", email).put("aud", serverClientId);
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            result.putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "gsi-local." + Base64.encodeToString(
                    claims.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
