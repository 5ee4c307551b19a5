/*
 * Checks that the settings login and logout rows follow the signed-in state. After an anonymous
 * sign-in and user creation, logout shows and login is hidden; clicking logout flips them once
 * sign-out completes. Sign-out finishes off the main thread, so the test alternates 50 ms of
 * main-looper time with short sleeps for up to 10 seconds, then asserts the final state.
 */
package fenrelia.iconpackstudio.preferences

import android.os.Looper
import androidx.preference.Preference
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.revanced.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsAccountTest {

    @Test
    fun accountRowsFollowTheSignedInUserAndLogoutSignsOut() {
        val app = Host.start()
        // A member of the community, joined as the join screens do.
        runBlocking {
            UserRepository.signInAnonymously()
            UserRepository.createUser()
        }
        val settings = SettingsTest.openSettings(app)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as IpsPreferenceFragment
        val login = fragment.findPreference<Preference>("performLogin")!!
        val logout = fragment.findPreference<Preference>("performLogout")!!
        assertFalse(login.isVisible)
        assertTrue(logout.isVisible)

        logout.performClick()
        val end = System.currentTimeMillis() + 10_000
        // Exits as soon as login turns visible; if the deadline passes first, the asserts below
        // report it.
        while (!login.isVisible && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertFalse(UserRepository.isLoggedIn())
        assertTrue(login.isVisible)
        assertFalse(logout.isVisible)
    }
}
