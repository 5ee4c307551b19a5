// Stand-in for Firebase Authentication (FirebaseAuth), which no registry serves. It signs users in
// on this device only: anonymously, or with a Google credential from the local Google Sign-In
// stand-in, and links an anonymous user to such a credential. Users and the signed-in one are kept
// in private preferences (once FirebaseApp holds a context); the ID token a user hands out is
// "ips-local.<base64url JSON {uid, anonymous, googleId, name, email}>", which the local API server
// reads.
package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    /** Told of every sign-in and sign-out, and once when added. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    // Google account id -> the user that holds it
    private final Map<String, FirebaseUser> usersByGoogleId = new HashMap<>();
    private FirebaseUser currentUser;
    private SharedPreferences prefs;

    public static FirebaseAuth getInstance() {
        INSTANCE.load();
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Reads the kept users once a context is there; until then users live in memory only. */
    private synchronized void load() {
        if (prefs != null) {
            return;
        }
        try {
            prefs = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase_auth_local", 0);
        } catch (IllegalStateException e) {
            return;
        }
        Map<String, FirebaseUser> users = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("user.")) {
                FirebaseUser user = FirebaseUser.fromJson(entry.getKey().substring(5), (String) entry.getValue());
                users.put(user.getUid(), user);
                if (user.googleId != null) {
                    usersByGoogleId.put(user.googleId, user);
                }
            }
        }
        FirebaseUser kept = users.get(prefs.getString("current", ""));
        if (currentUser == null) {
            currentUser = kept;
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            // an anonymous user already signed in stays the same user
            user = currentUser != null && currentUser.isAnonymous() ? currentUser : new FirebaseUser(newUid(), null, null, null);
        }
        return setCurrentUser(user);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleAccount account = GoogleAccount.fromCredential(credential);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("The credential is malformed"));
        }
        FirebaseUser user;
        synchronized (this) {
            user = usersByGoogleId.get(account.id);
            if (user == null) {
                user = new FirebaseUser(newUid(), account.id, account.name, account.email);
                usersByGoogleId.put(account.id, user);
            }
        }
        return setCurrentUser(user);
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
            if (prefs != null) {
                prefs.edit().remove("current").apply();
            }
        }
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }

    Task<AuthResult> linkWithCredential(FirebaseUser user, AuthCredential credential) {
        GoogleAccount account = GoogleAccount.fromCredential(credential);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("The credential is malformed"));
        }
        synchronized (this) {
            FirebaseUser holder = usersByGoogleId.get(account.id);
            if (holder != null && holder != user) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(
                        "This credential is already associated with a different user account."));
            }
            if (user.googleId != null && !user.googleId.equals(account.id)) {
                return Tasks.forException(new FirebaseAuthException(
                        "User has already been linked to the given provider."));
            }
            user.link(account.id, account.name, account.email);
            usersByGoogleId.put(account.id, user);
        }
        return setCurrentUser(user);
    }

    private Task<AuthResult> setCurrentUser(FirebaseUser user) {
        synchronized (this) {
            currentUser = user;
            if (prefs != null) {
                prefs.edit().putString("user." + user.getUid(), user.toJson()).putString("current", user.getUid()).apply();
            }
        }
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
        return Tasks.forResult(new AuthResult(user));
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
