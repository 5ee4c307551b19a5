// Stand-in for Firebase Authentication's GoogleAuthProvider (see FirebaseAuth): turns a Google
// Sign-In ID token into a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static GoogleAuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken);
    }
}
