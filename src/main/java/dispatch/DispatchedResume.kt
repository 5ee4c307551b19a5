package dispatch

import coroutinesupport.DispatchedContinuation
import coroutinesupport.Symbol
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.p_2

@JvmField
val RESUME_TOKEN = Symbol("RESUME_TOKEN")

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
fun <T> p_2<T>.dispatchResume(delegate: Continuation<T>, resumeMode: Boolean) {
    // Reads the state once so the failure check and the value both come from the same snapshot.
    val state = this.g()
    val exception: Throwable? = this.d(state)
    // e(state) is read only when d(state) returned null.
    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(this.e(state))
    if (resumeMode) {
        val cont = delegate as DispatchedContinuation<T>
        val continuation = cont.continuation
        val threadState = cont.threadState
        val context = continuation.context
        val oldValue = ThreadContextKt.c(context, threadState)
        val undispatched = if (oldValue !== ThreadContextKt.a) {
            CoroutineContextKt.d(continuation, context, oldValue)
        } else {
            null
        }
        // Restoring in finally keeps the thread's context as it was even if resumeWith throws.
        try {
            cont.continuation.resumeWith(result)
        } finally {
            // The saved context is restored when there is no undispatched record, or when its D0()
            // returns true.
            if (undispatched == null || undispatched.D0()) {
                ThreadContextKt.a(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}
