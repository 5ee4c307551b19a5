package fenrelia.library;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine scope whose job is cancelled when the observed lifecycle is destroyed.
 */
public final class ActivityLifecycleScope implements CoroutineScope, LifecycleObserver {
    @NotNull
    private CompletableJob scope = JobKt.Job(null);

    /**
     * Every context handed out joins the same job with the dispatcher, so cancelling that job
     * reaches all of them.
     */
    @Override
    @NotNull
    public final CoroutineContext getCoroutineContext() {
        return this.scope.plus(Dispatchers.getMain());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        // Nothing here replaces scope, so getCoroutineContext() returns the cancelled job after destroy.
        this.scope.cancel(null);
    }
}
