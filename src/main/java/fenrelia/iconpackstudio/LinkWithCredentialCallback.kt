package fenrelia.iconpackstudio

import app.drawables.ResultCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthCredential
import common.Preconditions
import kotlin.jvm.internal.Lambda

/**
 * Requires a signed-in Firebase user, otherwise the !! throws. Completion, failure and
 * cancellation are all reported to callback with tag 1.
 */
internal class LinkWithCredentialCallback(private val credential: GoogleAuthCredential) : Lambda<Unit>(1), (ResultCallback) -> Unit {
    override fun invoke(callback: ResultCallback) {
        val user = FirebaseAuth.getInstance().currentUser!!
        Preconditions.checkNotNull(credential)
        val auth = FirebaseAuth.getInstance(user.H0())
        val task = auth.v(user, credential)
        val completeListener = CallbackCompleteListener(callback, 1)
        task.addOnCompleteListener(completeListener)
        val failureListener = CallbackFailureListener(callback, 1)
        task.addOnFailureListener(failureListener)
        val canceledListener = CallbackCompleteListener(callback, 1)
        task.addOnCanceledListener(canceledListener)
    }
}
