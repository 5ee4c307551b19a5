/*
 * Process-wide holder of the system LauncherApps service, created lazily by Companion.getInstance
 * under a static lock from the application context, so all callers share one instance.
 * getShortcutIconDrawable runs an icon lookup on the default coroutine dispatcher and hands its
 * result back through the caller's continuation.
 */
package fenrelia.library.utils;

import android.content.Context;
import android.content.pm.LauncherApps;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public final class LauncherAppsManager {
    @NotNull
    private static final Object lock = new Object();
    @Nullable
    private static LauncherAppsManager instance;
    @Nullable
    final LauncherApps launcherApps;
    public static final int DEFAULT_FLAGS = 0;

    @Nullable
    public final Object getShortcutIconDrawable(@NotNull Context context, @NotNull Continuation continuation) {
        // withContext moves the lookup onto the default dispatcher, off the calling thread. Called
        // from Java, the returned Object is either the result or the coroutine suspension marker.
        return BuildersKt.withContext(Dispatchers.getDefault(),
                (scope, cont) -> ShortcutIconLookupKt.lookupShortcutIcon(this, null, null, null,
                        context, 0, true, (Continuation) cont), continuation
        );
    }

    public LauncherAppsManager(Context context) {
        Object systemService = context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // The instanceof test also covers a null service, leaving launcherApps null.
        launcherApps = systemService instanceof LauncherApps ? (LauncherApps) systemService : null;
    }

    public static final class Companion {
        @NotNull
        public static LauncherAppsManager getInstance(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Reading and creating inside one synchronized block keeps concurrent first calls from
            // building two instances.
            synchronized (lock) {
                LauncherAppsManager instance = LauncherAppsManager.instance;
                if (instance == null) {
                    // The application context is used so the shared instance does not hold on to a
                    // short-lived context such as an Activity.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                    LauncherAppsManager.instance = new LauncherAppsManager(applicationContext);
                    instance = LauncherAppsManager.instance;
                    Intrinsics.checkNotNull(instance);
                }

                return instance;
            }
        }
    }

}
