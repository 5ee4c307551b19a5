// Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth): a user of this device,
// anonymous until a Google account is linked to it.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String uid;
    String googleId;
    private String name;
    private String email;

    FirebaseUser(String uid, String googleId, String name, String email) {
        this.uid = uid;
        this.googleId = googleId;
        this.name = name;
        this.email = email;
    }

    static FirebaseUser fromJson(String uid, String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new FirebaseUser(uid, o.optString("googleId", null), o.optString("name", null), o.optString("email", null));
        } catch (JSONException e) {
            return new FirebaseUser(uid, null, null, null);
        }
    }

    synchronized String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("googleId", googleId).putOpt("name", name).putOpt("email", email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    synchronized void link(String googleId, String name, String email) {
        this.googleId = googleId;
        this.name = name;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public synchronized boolean isAnonymous() {
        return googleId == null;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        // Links on the device only, through the FirebaseAuth singleton, with no Firebase server
        // involved.
        return FirebaseAuth.getInstance().linkWithCredential(this, credential);
    }

    /** The token tells the local server who is asking: "ips-local." + base64url(JSON). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // The forceRefresh flag is ignored and the task is already complete; Firebase gives a
        // signed JWT from its servers, this an unsigned local token.
        JSONObject claims = new JSONObject();
        try {
            synchronized (this) {
                claims.put("uid", uid);
                claims.put("anonymous", googleId == null);
                if (googleId != null) {
                    claims.put("googleId", googleId);
                }
                if (name != null) {
                    claims.put("name", name);
                }
                if (email != null) {
                    claims.put("email", email);
                }
            }
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        String payload = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return Tasks.forResult(new GetTokenResult("ips-local." + payload));
    }
}
