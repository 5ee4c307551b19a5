/*
 * Starts an anonymous sign-in through UserRepository.auth. The task's completion, failure and
 * cancellation go to the ResultCallback through listeners built with the integer 2.
 */
package fenrelia.iconpackstudio

import app.drawables.ResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import kotlin.jvm.internal.Lambda

/**
 * As an object, it is one shared, stateless instance reused for every call.
 */
internal object SignInAnonymouslyCallback : Lambda<Unit>(1), (ResultCallback<AuthResult?>) -> Unit {
    override fun invoke(callback: ResultCallback<AuthResult?>) {
        val task = UserRepository.auth.signInAnonymously()
        val completeListener = CallbackCompleteListener(callback, 2)
        @Suppress("UNCHECKED_CAST")
        task.addOnCompleteListener(completeListener as OnCompleteListener<AuthResult>)
        val failureListener = CallbackFailureListener(callback, 2)
        task.addOnFailureListener(failureListener)
        val canceledListener = CallbackCompleteListener(callback, 2)
        task.addOnCanceledListener(canceledListener)
    }
}
