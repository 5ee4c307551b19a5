/*
 * Throttles calls while keeping the newest value. Each invoke stores its value in the shared ref,
 * and a job starts only when none is active, giving one callback per 500 ms window.
 */
package fenrelia.library.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class ThrottleLatestAction(private val latest: Ref.ObjectRef<Any?>,
                                   private val job: Ref.ObjectRef<Job?>,
                                   private val scope: CoroutineScope,
                                   private val callback: (Any?) -> Unit)
    : (Any?) -> Unit {

    private val delayMillis = 500L

    override fun invoke(value: Any?) {
        latest.element = value
        if (job.element == null || job.element!!.isCompleted) {
            job.element = scope.launch {
                delay(delayMillis)
                // Reads the ref after the delay, so values set during the wait replace earlier
                // ones.
                callback(latest.element)
            }
        }
    }
}
