/*
 * Forwards every authentication state change, with its FirebaseAuth instance, straight to
 * UserRepository.handleAuthChange.
 */
package app.iconpack;

import com.google.firebase.auth.FirebaseAuth;

import fenrelia.iconpackstudio.UserRepository;

public final class AuthStateListener implements FirebaseAuth.AuthStateListener {

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        UserRepository.handleAuthChange(firebaseAuth);
    }
}
