/*
 * Debounces calls: each invoke cancels the pending job in the shared ref and starts one that waits
 * 300 ms, so only a burst's last value reaches the callback.
 */
package fenrelia.library.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class DebounceAction(private val job: Ref.ObjectRef<Job?>,
                             private val scope: CoroutineScope,
                             private val callback: (Any?) -> Unit)
    : (Any?) -> Unit {

    private val delayMillis = 300L

    override fun invoke(value: Any?) {
        // Cancelling first keeps at most one pending callback at a time.
        job.element?.cancel()
        job.element = scope.launch {
            delay(delayMillis)
            callback(value)
        }
    }
}
