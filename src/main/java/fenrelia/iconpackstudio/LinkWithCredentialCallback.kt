/*
 * Links a Google credential to the signed-in Firebase user. It sends the task's completion,
 * failure and cancellation to the given ResultCallback through listener objects, each built with
 * the integer 1.
 */
package fenrelia.iconpackstudio

import app.drawables.ResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthCredential
import kotlin.jvm.internal.Lambda

/**
 * Lambda(1) declares arity one, matching the single ResultCallback parameter, so an instance can
 * be passed wherever a (ResultCallback) -> Unit is expected.
 */
internal class LinkWithCredentialCallback(private val credential: GoogleAuthCredential) : Lambda<Unit>(1), (ResultCallback<AuthResult>) -> Unit {
    override fun invoke(callback: ResultCallback<AuthResult>) {
        // The !! throws if nobody is signed in, so this must run after a sign-in.
        val user = FirebaseAuth.getInstance().currentUser!!
        val task = user.linkWithCredential(credential)
        val completeListener = CallbackCompleteListener(callback, 1)
        @Suppress("UNCHECKED_CAST")
        task.addOnCompleteListener(completeListener as OnCompleteListener<AuthResult>)
        val failureListener = CallbackFailureListener(callback, 1)
        task.addOnFailureListener(failureListener)
        val canceledListener = CallbackCompleteListener(callback, 1)
        task.addOnCanceledListener(canceledListener)
    }
}
