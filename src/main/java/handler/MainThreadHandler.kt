/*
 * Creates handlers posting asynchronous messages where possible, and wraps one for the main looper
 * as a coroutine dispatcher.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * runCatching turns any failure here into null instead of failing class initialization.
 */
private val MAIN_THREAD_HANDLER: HandlerDispatcher? =
    runCatching<HandlerDispatcher> { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

@Suppress("DEPRECATION")
fun createHandler(looper: Looper): Handler =
    if (Build.VERSION.SDK_INT >= 28) {
        // From API 28 the static Handler.createAsync is reached by reflection.
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    } else {
        try {
            // Below 28 the three-argument constructor's true flag asks for async messages.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType!!
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            Handler(looper)
        }
    }
