package fenrelia.iconpackstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import fenrelia.localcloud.LocalCloudServer;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The device's part that Robolectric leaves out, for the start and the tests (both run with
 * {@code @LazyApplication(LazyLoad.ON)}): a home app is installed before the app's process starts,
 * then the Application that the manifest names is created, then the manifest's content providers
 * (WorkManager's and Firebase's start-up among them), highest initOrder first. The app's backend is
 * the local stand-in, started once on a free port, which the app's apiEndpoint and blurTestImageUrl settings point at.
 */
public final class Host {
    private static LocalCloudServer cloud;

    private Host() {
    }

    public static LocalCloudServer cloud() {
        return cloud;
    }

    public static Application start() throws Exception {
        ShadowPackageManager pm = shadowOf(((Context) ((ActivityThread) RuntimeEnvironment.getActivityThread())
                .getSystemContext()).getPackageManager());
        ComponentName launcher = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(launcher, home);

        if (cloud == null) cloud = LocalCloudServer.start(0, null);
        // A new process has no icon maker yet nor start-up initializers, work manager or snackbar queue (the sandbox keeps statics from earlier tests).
        java.lang.reflect.Field iconMaker = IconMaker.class.getDeclaredField("instance");
        iconMaker.setAccessible(true);
        iconMaker.set(null, null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        java.lang.reflect.Field workManager = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        workManager.set(null, null);
        java.lang.reflect.Field startup = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // getInstance() hands out the delegate first
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("apiEndpoint", "http://127.0.0.1:" + cloud.getPort() + "/")
                .putString("blurTestImageUrl", "http://127.0.0.1:" + cloud.getPort() + "/blurtest/sample.png").commit();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA)
                .providers;
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
        for (ProviderInfo provider : providers) {
            ContentProvider instance = (ContentProvider) Class.forName(provider.name).getConstructor().newInstance();
            ContentProviderController.of(instance).create(provider);
        }
        UserRepository.INSTANCE.getAuth().signOut(); // nobody is signed in on a new install
        // androidx.startup runs WorkManager's initializer once per sandbox only: later starts make theirs here.
        if (!androidx.work.impl.WorkManagerImpl.isInitialized()) androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** Installs the launcher apps com.example.app1 to appN, each with its Main activity. */
    public static java.util.List<ComponentName> installApps(Context context, int count) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        java.util.List<ComponentName> apps = new java.util.ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ComponentName c = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            pm.addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(c, f);
            apps.add(c);
        }
        return apps;
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The app's clock moves with the real one, for the delays of background loopers.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
