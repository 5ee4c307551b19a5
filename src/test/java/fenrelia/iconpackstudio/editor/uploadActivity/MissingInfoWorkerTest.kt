/*
 * Checks that app start logs a missing_icon event for an installed launcher activity that has no
 * icon in the app's own filter, once uploads of missing icons are allowed.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.os.Looper
import android.preference.PreferenceManager
import fenrelia.iconpackstudio.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MissingInfoWorkerTest {

    @Test
    fun theStartReportsLauncherActivitiesWithoutAnIconInTheAppsOwnFilter() {
        val app = Host.start()
        Host.installApps(app, 1)
        // Read by the start-up task five seconds after the start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("allowMissingIconUpload", true).commit()

        // The exact message expected for the single app installed above.
        val report = "event missing_icon Bundle[{componentName=com.example.app1/com.example.app1.Main}]"
        val end = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s of real time, running the main looper every 100 ms, because the
        // start-up task runs seconds after the start.
        while (!reported(report) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // On failure, the message lists every missing_icon event logged.
        assertTrue(ShadowLog.getLogs().filter { it.msg.startsWith("event missing_icon") }.toString(), reported(report))
    }

    private fun reported(message: String) = ShadowLog.getLogs().any { it.msg == message }
}
