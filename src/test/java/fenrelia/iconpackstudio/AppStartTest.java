/*
 * Checks the app's first start under Robolectric. Host.start yields the application, which must be
 * the AppContext singleton with both image loaders and the billing manager in place. The test then
 * waits for the start-up task's log line reporting zero saves. Last, HomeActivity, with no welcome
 * flag written, must hand over to WelcomeActivity and finish, and the welcome screen must show the
 * terms link.
 */
package fenrelia.iconpackstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.welcomeActivity.WelcomeActivity;
import fenrelia.iconpackstudio.revanced.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Test
    public void firstStartSetsUpTheAppAndOpensTheWelcomeScreen() throws Exception {
        Application app = Host.start();
        AppContext appContext = (AppContext) app;
        assertSame(appContext, AppContext.getInstance());
        assertNotNull(appContext.picassoStorage);
        assertNotNull(appContext.picassoNetwork);
        assertNotNull(appContext.billingManager);

        // Five seconds in, the start-up task counts the saves and reports them.
        long end = System.currentTimeMillis() + 15_000;
        // Polls the captured log every 100 ms for up to 15 seconds, three times the stated delay,
        // so a slow machine doesn't fail early; the assertion after the loop turns a timeout into
        // a failure.
        while (!reported("user property createdIconpacks = 0") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(reported("user property createdIconpacks = 0"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The welcome screen is built from the very intent home started, so whatever home put in
        // it reaches the screen as on a device.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        TextView terms = welcome.findViewById(R.id.termsAndConditions);
        assertTrue(terms.getText().toString().contains("Terms of Service"));
    }

    /**
     * Matches a whole log message exactly, across every tag and level ShadowLog has captured.
     */
    private static boolean reported(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> message.equals(log.msg));
    }
}
