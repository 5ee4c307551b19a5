@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dispatch

import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.Symbol
import kotlin.Result.Failure
import kotlin.coroutines.Continuation
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.DispatchedTask

@JvmField
internal val RESUME_TOKEN = Symbol("RESUME_TOKEN")

/**
 * Turns a stored state into a [Result]; a [Failure] becomes a failed result, anything else is kept as the value.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.unboxResult(): Result<T> {
    return if (this is Failure) Result.failure(this.exception) else Result.success(this as T)
}

/**
 * Resumes [delegate] with the result held by this task. When [resumeMode] is set, [delegate] is a
 * [DispatchedContinuation] whose inner continuation is resumed with its thread context installed around the call.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> DispatchedTask<T>.dispatchResume(delegate: Continuation<T>, resumeMode: Boolean) {
    // Reads the state once so the failure check and the value both come from the same snapshot.
    val state = this.takeState()
    val exception: Throwable? = this.getExceptionalResult(state)
    // getSuccessfulResult(state) is read only when getExceptionalResult(state) returned null.
    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(this.getSuccessfulResult(state))
    if (resumeMode) {
        val cont = delegate as DispatchedContinuation<T>
        val continuation = cont.continuation
        val threadState = cont.countOrElement
        val context = continuation.context
        val oldValue = updateThreadContext(context, threadState)
        val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        // Restoring in finally keeps the thread's context as it was even if resumeWith throws.
        try {
            cont.continuation.resumeWith(result)
        } finally {
            // The saved context is restored when there is no undispatched record, or when its
            // clearThreadContext() returns true.
            if (undispatched == null || undispatched.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}
