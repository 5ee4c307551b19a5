// Stand-in for Firebase Authentication's FirebaseAuthException (see FirebaseAuth): a sign-in or link
// that failed.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
