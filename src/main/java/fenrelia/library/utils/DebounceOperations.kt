package fenrelia.library.utils

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns a function that runs [operation] after a delay; every call cancels the pending run.
 */
fun <T> debounce(coroutineScope: LifecycleCoroutineScope, operation: (T) -> Any?): (T) -> Unit {
    var job: Job? = null
    return { value: T ->
        job?.cancel()
        // Each call cancels the previous job, so only the last call within 500 ms runs. Calls at
        // 0, 300 and 600 ms give one run, at 1100 ms, with the third value.
        job = coroutineScope.launch {
            delay(500L)
            operation.invoke(value)
        }
    }
}

/**
 * Returns a function that runs [operation] on [coroutineScope].
 * Values given while a run is still pending only replace the buffered one, and the run uses the latest.
 */
fun <T> throttleLatest(coroutineScope: CoroutineScope, operation: (T) -> Unit): (T) -> Unit {
    var saver: Job? = null
    var buffer: T? = null
    return { value: T ->
        buffer = value
        // A new run is launched only when none is active. Values given before the pending run
        // executes only overwrite buffer, and the run reads whatever was stored last.
        if (saver?.isActive != true) {
            saver = coroutineScope.launch {
                @Suppress("UNCHECKED_CAST")
                operation.invoke(buffer as T)
            }
        }
    }
}
