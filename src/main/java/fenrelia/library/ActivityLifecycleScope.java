package fenrelia.library;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import dispatch.CoroutineScope;
import dispatch.DispatcherProvider;
import dispatch.ScopeJob;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.c_2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine scope whose job is cancelled when the observed lifecycle is destroyed.
 */
public final class ActivityLifecycleScope implements CoroutineScope, LifecycleObserver {
    @NotNull
    private ScopeJob scope = c_2.c();

    /**
     * Every context handed out joins the same job with the dispatcher, so cancelling that job
     * reaches all of them.
     */
    @Override
    @NotNull
    public final CoroutineContext C() {
        return this.scope.plus(DispatcherProvider.dispatcher());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        // Nothing here replaces scope, so C() returns the cancelled job after destroy.
        this.scope.cancel(null);
    }
}
