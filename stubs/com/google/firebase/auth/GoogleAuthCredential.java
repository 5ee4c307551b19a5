// Stand-in for Firebase Authentication's GoogleAuthCredential (see FirebaseAuth): wraps the ID token
// of an account from the local Google Sign-In stand-in.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    GoogleAuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
