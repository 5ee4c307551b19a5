/*
 * Forwards native crash queries to a bridge that arrives later through a Deferred, and answers
 * with defaults until then. delegate stays null until onDelegateReady stores provider.get().
 * Before that, getSession returns a shared empty session, and isAvailable and hasNativeCrash
 * return false. Recording a crash does not read delegate at all and goes through the Deferred
 * instead.
 */
package app.crash;

import java.util.concurrent.atomic.AtomicReference;

import o7.NativeCrashMetadata;

import m4.NativeCrashRecord;

import e8.Deferred;
import e8.Provider;

import t0.SpinnerSelectionListener;

/**
 * A NativeCrashBridge that delegates to a NativeCrashBridge provided when it becomes available.
 */
public final class DelegatingNativeCrashBridge implements NativeCrashBridge {

    private static final NativeCrashSession NO_OP_SESSION = new NoOpSession();

    private final Deferred<NativeCrashBridge> deferredProvider;

    /**
     * Actual NativeCrashBridge to delegate to. This is null iff we have not yet received the
     * provider from deferredProvider.
     */
    private final AtomicReference<NativeCrashBridge> delegate = new AtomicReference<>(null);

    public DelegatingNativeCrashBridge(final Deferred<NativeCrashBridge> deferredProvider) {
        this.deferredProvider = deferredProvider;
        // Registers a callback built from this instance and the value 6 with the Deferred; this
        // constructor does not set delegate itself.
        deferredProvider.whenAvailable(
                new SpinnerSelectionListener(this, 6));
    }

    public static void onDelegateReady(DelegatingNativeCrashBridge crashBridge, Provider provider) {
        FirebaseLogger.getInstance().logDebugEnabled();
        // Once this is set, later queries go to this bridge instead of the defaults.
        crashBridge.delegate.set((NativeCrashBridge) provider.get());
    }

    @Override
    public NativeCrashSession getSession(String sessionId) {
        // Read once into a local so the null check and the call see the same bridge.
        final NativeCrashBridge delegate = this.delegate.get();
        return delegate == null ? NO_OP_SESSION : delegate.getSession(sessionId);
    }


    @Override
    public boolean isAvailable() {
        final NativeCrashBridge delegate = this.delegate.get();
        return delegate != null && delegate.isAvailable();
    }

    @Override
    public void recordNativeCrash(
            final String sessionId,
            final String nativeSdkVersion,
            final long deviceTimestamp,
            final NativeCrashMetadata reports) {
        FirebaseLogger.getInstance().logVerbose();
        // Hands the arguments to the Deferred as a NativeCrashRecord, so recording does not depend
        // on delegate being set yet.
        deferredProvider.whenAvailable(
                new NativeCrashRecord(sessionId, nativeSdkVersion, deviceTimestamp, reports));
    }

    @Override
    public boolean hasNativeCrash(String sessionId) {
        final NativeCrashBridge delegate = this.delegate.get();
        return delegate != null && delegate.hasNativeCrash(sessionId);
    }

    private static final class NoOpSession implements NativeCrashSession {
    }
}
