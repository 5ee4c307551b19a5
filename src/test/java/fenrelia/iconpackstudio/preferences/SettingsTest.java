/*
 * Tests the settings screen reached the way a user reaches it. openSettings marks onboarding done,
 * opens home from the launcher intent, switches to the library tab, taps its settings button and
 * builds the recorded settings intent. The method is public, and the paywall and account tests use
 * the same route. The tests cover the free licence row and the actions it offers, the legal
 * dialogs, and the blur test screen, which loads its picture from the local server; that load runs
 * off the main thread, so the test polls for it.
 */
package fenrelia.iconpackstudio.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.launcher.PrefsHelper;
import fenrelia.iconpackstudio.BlurHashTestActivity;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.previewActivity.JoinActivity;
import fenrelia.iconpackstudio.paywall.PaywallActivity;
import fenrelia.iconpackstudio.revanced.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user past onboarding opens the home screen, its library tab, then the settings button. */
    public static SettingsActivity openSettings(Application app) {
        // Without this flag, home would hand over to the welcome screen and finish, and no library
        // tab would be reached.
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle();
        // The settings button sits on the library tab, so the tab is opened and the looper drained
        // first.
        home.findViewById(R.id.libraryButton).performClick();
        idle();
        home.findViewById(R.id.settingsButton).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        idle();
        return settings;
    }

    @Test
    public void settingsShowTheFreeLicenceAndGetProOpensThePaywall() throws Exception {
        Application app = Host.start();
        SettingsActivity settings = openSettings(app);
        TextView licence = settings.findViewById(R.id.licenseButton);
        assertEquals("Free license", licence.getText().toString());
        // Index 2 of the relative compound drawables is the end drawable, present while the row
        // offers the get-pro action.
        assertNotNull(licence.getCompoundDrawablesRelative()[2]);
        assertTrue(((TextView) settings.findViewById(R.id.versionName)).getText().toString().startsWith("Version "));

        IpsPreferenceFragment fragment = (IpsPreferenceFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        // Logged out: login shows, logout doesn't; the debug category is gone.
        assertTrue(fragment.findPreference("performLogin").isVisible());
        assertFalse(fragment.findPreference("performLogout").isVisible());
        // Null because the debug category is absent from the preference hierarchy, not just
        // hidden.
        assertEquals(null, fragment.findPreference("debugOnly"));
        assertNotNull(fragment.findPreference("updateOnNewIcon"));

        fragment.findPreference("performLogin").performClick();
        // While logged out, the login row opens the join screen.
        assertEquals(JoinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        licence.performClick();
        Intent paywall = shadowOf(app).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());
        // The placement preferences marks this paywall as opened from settings.
        assertEquals("preferences", paywall.getStringExtra("extra.string.placement"));
    }

    @Test
    public void legalRowListsTheLicences() throws Exception {
        Application app = Host.start();
        SettingsActivity settings = openSettings(app);
        settings.findViewById(R.id.legalButton).performClick();
        idle();
        AlertDialog legal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(legal.isShowing());
        // The legal dialog lists three entries; the first opens the licences dialog.
        assertEquals(3, legal.getListView().getAdapter().getCount());

        // With a null view, performItemClick still calls the list's item click listener for
        // position 0.
        legal.getListView().performItemClick(null, 0, 0);
        idle();
        AlertDialog licences = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        TextView content = licences.findViewById(R.id.content);
        assertTrue(content.getText().toString().contains("Open source licences"));
    }

    @Test
    public void blurTestShowsThePictureFromTheLocalServer() throws Exception {
        Application app = Host.start();
        SettingsActivity settings = openSettings(app);
        IpsPreferenceFragment fragment = (IpsPreferenceFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        fragment.findPreference("blurTest").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BlurHashTestActivity.class.getName(), next.getComponent().getClassName());

        BlurHashTestActivity test = Robolectric.buildActivity(BlurHashTestActivity.class, next).setup().get();
        ImageView preview = test.findViewById(R.id.preview);
        long end = System.currentTimeMillis() + 20_000;
        // The original bitmap is filled by a load off the main thread, so the loop sleeps and
        // drains the looper until it arrives or 20 s pass.
        while (test.getOriginalBitmap().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        Bitmap picture = test.getOriginalBitmap().getValue();
        assertNotNull(picture);
        // Identity, not equal content: the preview must show the loaded bitmap object itself.
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap() == picture);
    }
}
