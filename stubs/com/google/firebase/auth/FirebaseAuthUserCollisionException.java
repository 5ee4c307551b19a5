// Stand-in for Firebase Authentication's FirebaseAuthUserCollisionException (see FirebaseAuth):
// linking a Google account that another user already holds.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
