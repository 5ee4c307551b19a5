package app.drawables;

import android.util.Log;

import dispatch.IconPackConfigListener;
import dispatch.PaletteProvider;

import functions.Callback;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import providers.IconProvider;

import util.coroutines.BaseContextElement;
import util.coroutines.Continuation;

/**
 * Turns a ResultCallback-style API into a suspending result.
 */
public final class AsyncHelper {
    public static final int DEFAULT_VALUE = 0;

    static {
        PaletteProvider.Key key = PaletteProvider.KEY;
        // Logs exceptions thrown inside coroutines
        final class LoggingExceptionHandler extends BaseContextElement implements PaletteProvider {
            LoggingExceptionHandler(PaletteProvider.Key elementKey) {
                super(elementKey);
            }

            @Override
            public final void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable throwable) {
                Log.e("AsyncHelper", throwable.getMessage(), throwable);
            }
        }
        new LoggingExceptionHandler(key);
    }

    @Nullable
    public static final <T> Object awaitResult(@NotNull Callback<? super ResultCallback<T>, IconProvider> callback, @NotNull Continuation<? super T> continuation) {
        final IconPackConfigListener job = kotlinx.coroutines.c_2.b();
        ResultCallback<T> resultCallback = new ResultCallback<T>() {

            @Override
            public final void onError(@Nullable Exception exc) {
                if (exc == null) {
                    // A null error is replaced so the awaiting caller always receives a throwable.
                    exc = new RuntimeException("Unknown exception");
                }
                job.completeExceptionally(exc);
            }

            @Override
            public final void onSuccess(T t) {
                try {
                    job.complete(t);
                } catch (Exception e) {
                    job.completeExceptionally(e);
                }
            }
        };
        // The callback is started before await, so a result delivered synchronously is already
        // recorded.
        callback.invoke(resultCallback);
        return job.await(continuation);
    }
}
