/*
 * Drives the first-start flow under Robolectric. The launcher intent opens home, which finishes
 * and starts the welcome screen; the start button then routes by what the compatibility checker
 * reports for the current home app. Robolectric records activity starts but does not run them, so
 * firstStart and each test build the next activity by hand from the intent recorded on the shadow
 * application. makeHome rewires the package manager so one chosen package resolves as home, which
 * is how the tests choose between the unsupported, untested, known and native launcher paths. Each
 * click is followed by idle, so navigation and fragment transactions have run before the asserts.
 */
package fenrelia.iconpackstudio.editor.welcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import app.launcher.PrefsHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.RemoteConfigSingleton;
import fenrelia.iconpackstudio.paywall.PaywallActivity;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.revanced.R;
import launchers.LauncherCompatibilityChecker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnboardingTest {

    private static void idle() {
        // Runs the tasks already queued on the main looper, so clicks, navigation and fragment
        // transactions finish before the next check reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as its launcher icon does; on a first start home hands over to the welcome screen. */
    private static WelcomeActivity firstStart(Application app) {
        // The same intent the launcher icon sends, resolved through the package manager, so home
        // sees an ordinary cold start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // getNextStartedActivity pops the most recent recorded start. It must be the welcome
        // screen, and home must have finished itself to hand over.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Built from the recorded intent because Robolectric does not start it; the idle lets its
        // first navigation settle before the screen is returned.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        idle();
        return welcome;
    }

    private static Fragment shownFragment(WelcomeActivity welcome) {
        // The nav host sits in fragmentContainerView, and its primary navigation fragment is the
        // destination now on screen.
        return welcome.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void firstStartGoesFromSplashThroughTheLauncherCheckToHome() throws Exception {
        // Host.start gives a fresh app with no welcomeActivityShown flag, so home treats this as a
        // first start.
        Application app = Host.start();
        WelcomeActivity welcome = firstStart(app);
        TextView terms = welcome.findViewById(R.id.termsAndConditions);
        assertTrue(terms.getText().toString().contains("Privacy Policy"));

        // The host's launcher (AOSP's Launcher3) applies no third-party icon packs.
        welcome.findViewById(R.id.startFrame).performClick();
        idle();
        // With an unsupported home app, the start button navigates to the unsupported-launcher
        // destination, and its fragment is the one shown.
        assertEquals(R.id.unsupportedLauncherFragment,
                Navigation.findNavController(welcome, R.id.fragmentContainerView).getCurrentDestination().getId());
        assertTrue(shownFragment(welcome) instanceof UnsupportedLauncherFragment);
        welcome.findViewById(R.id.changeLauncherButton).performClick();
        idle();
        // The change-launcher button adds the launcher list as a bottom sheet, the first child
        // fragment of the shown destination.
        assertTrue(shownFragment(welcome).getChildFragmentManager().getFragments().get(0) instanceof BottomSheetLaunchersList);

        // Declining still completes onboarding: the welcome screen starts home, finishes itself
        // and records welcomeActivityShown, so the next launch skips it.
        welcome.findViewById(R.id.negativeButton).performClick();
        idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Both flags together make home the root of a fresh task rather than an activity stacked
        // above the welcome screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(welcome.isFinishing());
        assertTrue(PrefsHelper.readBooleanPref(app, "welcomeActivityShown"));
        // aggressiveMode2 has no remote value and reads false: no paywall follows.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Home now stays open.
        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Now that the flag is set, home neither finishes nor starts anything on top of itself.
        idle();
        assertFalse(shown.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteAggressiveModeOpensThePaywallAboveHome() throws Exception {
        Application app = Host.start();
        // The stand-in has no remote: the test puts the value where a fetched one would be active.
        RemoteConfigSingleton.getInstance();
        java.lang.reflect.Field field = FirebaseRemoteConfig.class.getDeclaredField("active");
        field.setAccessible(true);
        // The map belongs to the live instance, so the value affects every later read in this
        // process; the finally block removes it again.
        java.util.Map<String, String> active = (java.util.Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
        active.put("aggressiveMode2", "true");
        try {
            WelcomeActivity welcome = firstStart(app);
            welcome.findViewById(R.id.startFrame).performClick();
            idle();
            welcome.findViewById(R.id.negativeButton).performClick();
            idle();
            // The last started comes first: the paywall, started after home, opens above it.
            Intent paywall = shadowOf(app).getNextStartedActivity();
            assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());
            // The placement extra marks this paywall as opened from onboarding, where settings
            // sends preferences.
            assertEquals("onBoarding", paywall.getStringExtra("extra.string.placement"));
            assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            active.remove("aggressiveMode2");
        }
    }

    @Test
    public void changeLauncherListsTheLaunchersAndOpensTheStoreForOneNotInstalled() throws Exception {
        Application app = Host.start();
        // An unknown package as home makes the checker report untested, so the start button leads
        // to the untested-launcher screen.
        makeHome(app, "org.example.launcher");
        WelcomeActivity welcome = firstStart(app);
        welcome.findViewById(R.id.startFrame).performClick();
        idle();
        assertTrue(shownFragment(welcome) instanceof UntestedLauncherFragment);

        welcome.findViewById(R.id.changeLauncherButton).performClick();
        idle();
        // The sheet hosts the chooser in its own container, reached through two levels of child
        // fragment managers.
        BottomSheetLaunchersList sheet = (BottomSheetLaunchersList) shownFragment(welcome)
                .getChildFragmentManager().getFragments().get(0);
        ChangeLauncherFragment chooser = (ChangeLauncherFragment) sheet.getChildFragmentManager()
                .findFragmentById(R.id.fragmentContainerView);
        RecyclerView list = chooser.requireView().findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());

        // The row at position 1 is a launcher that is not installed, so the positive button opens
        // its store page instead of switching to it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        chooser.requireView().findViewById(R.id.positiveButton).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The view intent is pinned to the store app's package, and the launcher's package name
        // travels in the id query parameter.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("com.teslacoilsw.launcher", store.getData().getQueryParameter("id"));
    }

    @Test
    public void launcherCheckFollowsTheHomeApp() throws Exception {
        Application app = Host.start();
        assertEquals(LauncherCompatibility.LAUNCHER_UNSUPPORTED, LauncherCompatibilityChecker.getCompatibility(app));
        // Each makeHome replaces the previous home, so the checker only ever sees the latest
        // package.
        makeHome(app, "org.example.launcher");
        assertEquals(LauncherCompatibility.UNTESTED_APK_EXPORT_SUPPORT, LauncherCompatibilityChecker.getCompatibility(app));
        makeHome(app, "com.teslacoilsw.launcher");
        assertEquals(LauncherCompatibility.APK_EXPORT_SUPPORT, LauncherCompatibilityChecker.getCompatibility(app));
        makeHome(app, "fenrelia.flowertest");
        assertEquals(LauncherCompatibility.NATIVE_SUPPORT, LauncherCompatibilityChecker.getCompatibility(app));

        // On a supported launcher the start button completes onboarding at once.
        WelcomeActivity welcome = firstStart(app);
        // firstStart runs after the native launcher was made home, so the start button skips every
        // launcher screen.
        welcome.findViewById(R.id.startFrame).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsHelper.readBooleanPref(app, "welcomeActivityShown"));
    }

    /** Installs a launcher and makes it the only home app. */
    private static void makeHome(Context context, String packageName) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Whatever resolves as home now loses its filters, so the new launcher becomes the only
        // match.
        ActivityInfo current = context.getPackageManager().resolveActivity(homeIntent, 0).activityInfo;
        pm.clearIntentFilterForActivity(new ComponentName(current.packageName, current.name));
        ComponentName launcher = new ComponentName(packageName, packageName + ".Launcher");
        // If the activity already exists, it is left as it is, so repeated calls with the same
        // package still work.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter carries the main action with the home and default categories, like a real
        // launcher's manifest entry.
        pm.addIntentFilterForActivity(launcher, home);
    }
}
