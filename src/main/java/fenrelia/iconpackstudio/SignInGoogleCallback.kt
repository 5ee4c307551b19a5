package fenrelia.iconpackstudio

import app.drawables.ResultCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthCredential
import kotlin.jvm.internal.Lambda

/**
 * Signs in with the credential directly instead of linking it to a current user. Completion,
 * failure and cancellation each reach callback with tag 3.
 */
internal class SignInGoogleCallback(private val credential: GoogleAuthCredential) : Lambda<Unit>(1), (ResultCallback) -> Unit {
    override fun invoke(callback: ResultCallback) {
        val task = FirebaseAuth.getInstance().signInWithCredential(credential)
        val completeListener = CallbackCompleteListener(callback, 3)
        task.addOnCompleteListener(completeListener)
        val failureListener = CallbackFailureListener(callback, 3)
        task.addOnFailureListener(failureListener)
        val canceledListener = CallbackCompleteListener(callback, 3)
        task.addOnCanceledListener(canceledListener)
    }
}
