/*
 * Buffers startup listeners and forwards event bundles until an analytics connector arrives, then
 * rewires both paths to objects built around that connector. The constructor installs an
 * AppStartupInitializer as the listener delegate and hands a callback to the deferred connector. A
 * later call to a receives the connector provider and swaps in a new delegate and receiver. Method
 * c registers listeners and b forwards bundles, each through whatever the fields hold at the time
 * of the call.
 */
package analytics;

import android.os.Bundle;

import app.crash.FirebaseLogger;

import app.startup.AppStartupInitializer;
import app.startup.StartupListener;
import app.startup.StartupTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class AnalyticsBridge {
    /**
     * Volatile so that b, which reads without the lock, sees the receiver that a installs.
     */
    private volatile l7.a_2 eventReceiver;
    private volatile StartupTask delegate;
    /**
     * Listeners registered while the delegate is still the initial AppStartupInitializer; a passes
     * each of them to the new container.
     */
    private final ArrayList pendingListeners;

    public AnalyticsBridge(e8.a_2<d7.a_2> deferredConnector) {
        AppStartupInitializer startupTask = new AppStartupInitializer();
        l7.a_2 eventReceiver = new a7.b_2(0);
        this.delegate = startupTask;
        this.pendingListeners = new ArrayList();
        this.eventReceiver = eventReceiver;
        deferredConnector.a(new i7.a_2(this, 2));
    }

    public static void a(AnalyticsBridge analyticsBridge, e8.b_2 connectorProvider) {
        d7.a_2 connector;
        d7.a_2.a_3 appStartup;
        analyticsBridge.getClass();
        FirebaseLogger.getInstance().logDebugEnabled();
        connector = (d7.a_2) connectorProvider.get();
        androidx.core.content.b_2 connectorLogger = new androidx.core.content.b_2(connector);
        ListenerDelegate listenerDelegate = new ListenerDelegate();
        // Registration is tried under "clx" first; a null result moves on to "crash", and only
        // success there logs the update warning.
        d7.a_2.a_3 appStartupListener = connector.f("clx", listenerDelegate);
        if (appStartupListener == null) {
            FirebaseLogger.getInstance().logDebugEnabled();
            appStartup = connector.f("crash", listenerDelegate);
            if (appStartup != null) {
                FirebaseLogger.getInstance().logWarning("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        } else {
            appStartup = appStartupListener;
        }
        FirebaseLogger instance = FirebaseLogger.getInstance();
        if (appStartup != null) {
            instance.logDebugEnabled();
            androidx.work.impl.c_2 listenersContainer = new androidx.work.impl.c_2(2);
            l7.c_2 clxReceiver = new l7.c_2(connectorLogger, TimeUnit.MILLISECONDS);
            // Holding the same lock as c means no listener can be added between copying
            // pendingListeners and replacing the delegate, so none is lost.
            synchronized (analyticsBridge) {
                // hand over the listeners collected before analytics was available
                Iterator it = analyticsBridge.pendingListeners.iterator();
                while (it.hasNext()) {
                    listenersContainer.a((StartupListener) it.next());
                }
                listenerDelegate.setDefaultListener(listenersContainer);
                listenerDelegate.setClxListener(clxReceiver);
                analyticsBridge.delegate = listenersContainer;
                analyticsBridge.eventReceiver = clxReceiver;
            }
            return;
        }
        // Reached when both registrations return null; the delegate and receiver stay as the
        // constructor set them.
        instance.logWarning("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    public static void b(AnalyticsBridge analyticsBridge, Bundle bundle) {
        analyticsBridge.eventReceiver.c(bundle);
    }

    public static void c(AnalyticsBridge analyticsBridge, StartupListener listener) {
        synchronized (analyticsBridge) {
            // Recording stops once a has swapped the delegate; after that, listeners go only to
            // the new container.
            if (analyticsBridge.delegate instanceof AppStartupInitializer) {
                analyticsBridge.pendingListeners.add(listener);
            }
            analyticsBridge.delegate.a(listener);
        }
    }
}
