// Stand-in for Firebase Authentication's AuthCredential (see FirebaseAuth): proof of an identity
// given to signInWithCredential or linkWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
