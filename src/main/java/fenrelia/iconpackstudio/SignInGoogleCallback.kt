/*
 * Signs in to Firebase with a Google credential. Completion, failure and cancellation of the task
 * reach the ResultCallback through listeners built with the integer 3.
 */
package fenrelia.iconpackstudio

import app.drawables.ResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthCredential
import kotlin.jvm.internal.Lambda

/**
 * The credential is fixed at construction, so each instance always signs in with that one
 * credential.
 */
internal class SignInGoogleCallback(private val credential: GoogleAuthCredential) : Lambda<Unit>(1), (ResultCallback<AuthResult>) -> Unit {
    override fun invoke(callback: ResultCallback<AuthResult>) {
        // Unlike linking, this needs no current user.
        val task = FirebaseAuth.getInstance().signInWithCredential(credential)
        val completeListener = CallbackCompleteListener(callback, 3)
        @Suppress("UNCHECKED_CAST")
        task.addOnCompleteListener(completeListener as OnCompleteListener<AuthResult>)
        val failureListener = CallbackFailureListener(callback, 3)
        task.addOnFailureListener(failureListener)
        val canceledListener = CallbackCompleteListener(callback, 3)
        task.addOnCanceledListener(canceledListener)
    }
}
