/*
 * Tests the paywall against a billing store whose paid flag the test switches. Opened from
 * settings, it lists the products. A purchase either fails with a toast or unlocks pro and closes
 * the paywall; store checks then revoke a subscription but keep a lifetime item; and with no
 * connection it shows an error page. openPaywall reuses SettingsTest's route into settings and
 * pauses the choreographer before building the paywall, so idle advances time in steps of 100 ms.
 * Purchase state lives in PaidStore and in IPSPurchaseRepository's items, both shared across
 * tests, which is why unpaid resets them after each one.
 */
package fenrelia.iconpackstudio.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import com.android.billingclient.api.PaidStore;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.billing.BillingManager2;
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository;
import fenrelia.iconpackstudio.preferences.SettingsActivity;
import fenrelia.iconpackstudio.preferences.SettingsTest;
import fenrelia.iconpackstudio.revanced.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaywallTest {

    /** Lets a tenth of a second of frames and messages pass. */
    private static void idle() {
        // idleFor moves the looper's clock forward, so tasks posted with a delay inside that
        // window also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Settings' get-pro row opens the paywall, which loads the products from the store. */
    private static PaywallActivity openPaywall(Application app) {
        SettingsActivity settings = SettingsTest.openSettings(app);
        settings.findViewById(R.id.licenseButton).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The paywall scrolls its advantages on every frame: with frames running on their own, the
        // main looper would never be idle.
        ShadowChoreographer.setPaused(true);
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, next).setup().get();
        idle();
        return paywall;
    }

    @After
    public void unpaid() {
        // The store stand-in and the catalog's purchase holders outlive the test in this sandbox.
        PaidStore.set(false);
        // Every catalog item's purchased flag goes back to false, so the next test starts with
        // nothing unlocked.
        for (BillingManager2.PurchasableItem item : IPSPurchaseRepository.INSTANCE.getItems()) {
            item.getPurchasedData(AppContext.getInstance()).setValue(false);
        }
    }

    @Test
    public void paywallListsTheProductsAndAPurchaseLeavesTheAppUnpaid() throws Exception {
        Application app = Host.start();
        PaywallActivity paywall = openPaywall(app);
        // Before the products take effect the banner shows and the content frame is hidden. The
        // yearly, monthly and section texts read a dash, and the list has eight rows.
        assertEquals(View.VISIBLE, paywall.binding.bannerLayout.getVisibility());
        assertEquals(View.GONE, paywall.binding.contentFrame.getVisibility());
        assertEquals("\u2014 / year", paywall.binding.badgeText.getText().toString());
        assertEquals("\u2014 / month", paywall.binding.footerText.getText().toString());
        assertEquals("\u2014", paywall.binding.sectionText.getText().toString());
        assertEquals(8, paywall.binding.listView.getAdapter().getItemCount());

        // Clicking the card selects it and leaves the bottom option unselected.
        paywall.binding.cardLayout.performClick();
        assertTrue(paywall.binding.cardLayout.isSelected());
        assertFalse(paywall.binding.bottomLayout.isSelected());
        paywall.binding.buttonText.performClick();
        idle();
        // With the paid flag off, the purchase fails: a toast appears, the paywall stays open and
        // nothing is unlocked.
        assertEquals("Impossible to complete the purchase. Please retry later.", ShadowToast.getTextOfLatestToast());
        assertFalse(paywall.isFinishing());
        assertFalse(IPSPurchaseRepository.isUnlocked(app));
    }

    @Test
    public void aPaidPurchaseUnlocksAndClosesThePaywall() throws Exception {
        Application app = Host.start();
        // Set before opening, so the purchase the button starts succeeds.
        PaidStore.set(true);
        PaywallActivity paywall = openPaywall(app);
        // sectionLayout selects the option that later shows up as item 2 of the catalog.
        paywall.binding.sectionLayout.performClick();
        paywall.binding.buttonText.performClick();
        idle();
        assertTrue(paywall.isFinishing());
        assertTrue(IPSPurchaseRepository.isUnlocked(app));

        // Settings now show the verified licence, with no get-pro action.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Pro license verified",
                ((android.widget.TextView) settings.findViewById(R.id.licenseButton)).getText().toString());
        // Once pro is verified, the licence row has no click listener, so it no longer opens the
        // paywall.
        assertFalse(settings.findViewById(R.id.licenseButton).hasOnClickListeners());

        // A paywall opened now closes at once.
        PaywallActivity again = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void storeChecksKeepSubscriptionsInStepAndLifetimeForGood() throws Exception {
        Application app = Host.start();
        PaidStore.set(true);
        PaywallActivity paywall = openPaywall(app);
        paywall.binding.buttonText.performClick(); // yearly, the preselected option
        idle();
        // Item 0 is the one bought through the preselected yearly option.
        assertTrue(IPSPurchaseRepository.INSTANCE.getItems()[0].isPurchased(app));

        // The subscription ends at the store: the next check revokes it.
        PaidStore.set(true);
        // restorePurchases checks the store on a background thread; waitFor polls until the unlock
        // drops or 10 s pass.
        AppContext.getInstance().billingManager.restorePurchases();
        waitFor(() -> !IPSPurchaseRepository.isUnlocked(app), 10_000);
        assertFalse(IPSPurchaseRepository.isUnlocked(app));

        // A lifetime purchase stays even when the store no longer lists it.
        PaywallActivity second = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        idle();
        second.binding.sectionLayout.performClick();
        second.binding.buttonText.performClick();
        idle();
        assertTrue(IPSPurchaseRepository.INSTANCE.getItems()[2].isPurchased(app));
        PaidStore.set(true);
        AppContext.getInstance().billingManager.restorePurchases();
        // The supplier never returns true, so this waits the full second, giving the background
        // check time to finish before the unlock is asserted to remain.
        waitFor(() -> false, 1_000);
        assertTrue(IPSPurchaseRepository.isUnlocked(app));
    }

    @Test
    public void withoutTheStoreThePaywallShowsTheErrorAndCloses() throws Exception {
        Application app = Host.start();
        // Disconnected before the paywall opens, so loading the products fails and the paywall
        // shows its no-connection page.
        AppContext.getInstance().billingManager.disconnect();
        PaywallActivity paywall = openPaywall(app);
        assertEquals(View.VISIBLE, paywall.binding.rootLayout.getVisibility());
        assertEquals(View.GONE, paywall.binding.bannerLayout.getVisibility());
        assertEquals(paywall.getString(R.string.noInternetConnection), paywall.binding.titleText.getText().toString());
        // On that page the subtitle acts as the close action.
        paywall.binding.subtitleText.performClick();
        assertTrue(paywall.isFinishing());
    }

    /** The store checks run on a background thread: waits for them, up to the given milliseconds. */
    private static void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        // Sleeping lets the background thread run, and idling then executes what it posted to the
        // main looper. The loop ends on success or at the deadline and never fails on its own, so
        // callers assert afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }
}
