package fenrelia.iconpackstudio

import app.drawables.ResultCallback
import kotlin.jvm.internal.Lambda

/**
 * Uses the same wiring as the other sign-in callbacks, tagged 2, where linking uses 1 and Google
 * sign-in uses 3.
 */
internal object SignInAnonymouslyCallback : Lambda<Unit>(1), (ResultCallback) -> Unit {
    override fun invoke(callback: ResultCallback) {
        val task = UserRepository.auth.g()
        val completeListener = CallbackCompleteListener(callback, 2)
        task.addOnCompleteListener(completeListener)
        val failureListener = CallbackFailureListener(callback, 2)
        task.addOnFailureListener(failureListener)
        val canceledListener = CallbackCompleteListener(callback, 2)
        task.addOnCanceledListener(canceledListener)
    }
}
