package app.iconpack;

import com.google.firebase.auth.FirebaseAuth;

import fenrelia.iconpackstudio.UserRepository;

public final class AuthStateListener implements FirebaseAuth.a_2 {

    /**
     * Every auth state change is forwarded to UserRepository.handleAuthChange.
     */
    @Override
    public final void a(FirebaseAuth firebaseAuth) {
        UserRepository.handleAuthChange(firebaseAuth);
    }
}
