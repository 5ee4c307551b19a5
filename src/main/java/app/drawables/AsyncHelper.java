/*
 * Turns a callback-style operation into a suspending call: awaitResult hands the operation a
 * ResultCallback, then suspends on a CompletableDeferred that the callback completes with either a
 * value or an error. The static initializer builds a coroutine exception handler that logs
 * failures.
 */
package app.drawables;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AsyncHelper {
    public static final int DEFAULT_VALUE = 0;

    static {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // Logs exceptions thrown inside coroutines
        final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            LoggingExceptionHandler(CoroutineExceptionHandler.Key elementKey) {
                super(elementKey);
            }

            @Override
            public final void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable throwable) {
                // Logs under the AsyncHelper tag with the throwable attached, so its stack trace
                // is recorded even when the message is null.
                Log.e("AsyncHelper", throwable.getMessage(), throwable);
            }
        }
        new LoggingExceptionHandler(key);
    }

    @Nullable
    public static final <T> Object awaitResult(@NotNull Function1<? super ResultCallback<T>, Unit> callback, @NotNull Continuation<? super T> continuation) {
        // A null parent leaves the deferred detached from any job, so it finishes only through the
        // callback below.
        final CompletableDeferred<T> job = CompletableDeferredKt.CompletableDeferred((Job) null);
        ResultCallback<T> resultCallback = new ResultCallback<T>() {

            @Override
            public final void onError(@Nullable Exception exc) {
                // A null error is replaced so that completeExceptionally always receives a
                // non-null throwable.
                if (exc == null) {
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
        // The operation has to call onSuccess or onError at some point; until then the await below
        // stays suspended, and only the first completion takes effect.
        callback.invoke(resultCallback);
        return job.await(continuation);
    }
}
