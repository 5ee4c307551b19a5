/*
 * Runs the export flow under Robolectric with native graphics. Packs are saved from the Adaptive
 * template and exported from the notification's ExportActivity tap and from PreviewActivity's save
 * dialog. The written file named signed is then opened as a zip to check its appfilter, drawables
 * and config. Exports end off the main thread, so waitForStartedActivity polls for the activity
 * they start, and semanticsNodes flattens the Compose tree so the finalize screen's texts and
 * button can be read and clicked. The last test covers having no exported pack and the install
 * trampoline.
 */
package fenrelia.iconpackstudio

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.launcher.PrefsHelper
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {

    @Test
    fun exportFromTheUpdateNotificationWritesThePackAndOpensTheFinalizeScreen() {
        val app = Host.start()
        // Writes the welcome flag that AppStartTest leaves unset, so the app is past its
        // first-start state.
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true)
        // Three installed apps give the appfilter three components to map, each checked in the zip
        // below.
        val apps = Host.installApps(app, 3)
        // A saved pack, marked as the exported one the way the save dialog's export does.
        val config = IconPackRepository("templates", "Adaptive.json").config
        config.setTitle("My pack")
        val saveInfo = SaveInfo("My pack")
        // save is a suspend call; runBlocking waits until the pack is stored.
        runBlocking { IconPackSaveData(null, config).save(saveInfo) }
        // Without this mark the export finds nothing to export, as the last test shows.
        SaveDatabase(app).setExported(saveInfo, true)

        // The "export again" tap: ExportActivity finishes at once, the export runs on.
        val tap = Intent(app, ExportActivity::class.java).setAction("doExport").putExtra("notificationId", 2147483645)
        val trampoline = Robolectric.buildActivity(ExportActivity::class.java, tap).setup().get()
        assertTrue(trampoline.isFinishing)
        // The export's end shows as the activity it starts, so this wait also covers writing the
        // zip read below.
        val started = waitForStartedActivity(app)

        // getFileStreamPath points into the app's files directory, where the archive named signed
        // is left; use closes the zip after the block.
        ZipFile(app.getFileStreamPath("signed")).use { zip ->
            val appfilter = String(zip.getInputStream(zip.getEntry("assets/appfilter.xml")).readBytes())
            for (c in apps) {
                // Each installed component must appear with a drawable named ic_ plus four digits;
                // the captured name leads to the PNG checked next, and !! fails the test if the
                // component is missing.
                val drawable = Regex("component=\"ComponentInfo\\{${c.flattenToString()}\\}\" drawable=\"(ic_\\d{4})\"")
                    .find(appfilter)!!.groupValues[1]
                val png = zip.getInputStream(zip.getEntry("res/drawable-nodpi-v4/$drawable.png")).readBytes()
                // decodeByteArray returns null for bytes that are no image, so this asserts real
                // PNG content.
                assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.size))
            }
            assertTrue(appfilter.contains("component=\":LAUNCHER_ACTION_APP_DRAWER\" drawable=\"ic_0000\""))
            // The copy under res/raw must match the assets copy as text.
            assertEquals(appfilter, String(zip.getInputStream(zip.getEntry("res/raw/appfilter.xml")).readBytes()))
            assertTrue(String(zip.getInputStream(zip.getEntry("assets/drawable.xml")).readBytes()).contains("<item drawable=\"ic_0001\"/>"))
            // The pack's title reaches config.json under the key name.
            assertEquals("My pack", JSONObject(String(zip.getInputStream(zip.getEntry("res/raw/config.json")).readBytes())).getString("name"))
            assertNotNull(zip.getEntry("res/drawable-xxhdpi-v4/ic_launcher.png"))
        }

        // The ready notification opens the finalize screen (the exporter app is not installed).
        val ready = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2147483646)
        assertEquals(app.getString(R.string.iconpack_ready), ready.extras.getString("android.title"))
        // savedIntent is the intent inside the notification's PendingIntent, used below to open
        // the finalize screen as a tap would.
        val readyIntent = shadowOf(ready.contentIntent).savedIntent
        assertEquals(ExportFinalizeActivity::class.java.name, readyIntent.component!!.className)
        // The export itself also started this screen, as the wait above saw.
        assertEquals(ExportFinalizeActivity::class.java.name, started.component!!.className)

        val finalize = Robolectric.buildActivity(ExportFinalizeActivity::class.java, readyIntent).setup().get()
        // Idling lets Compose lay out the finalize content before its semantics are read.
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = semanticsNodes(finalize.window.decorView)
        // Each node's Text property is a list; orEmpty makes nodes without one add nothing.
        val texts = nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), texts.contains("My pack"))
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.export_finalize_message, "My pack")))
        // first throws if no node shows OK, failing the test right there.
        val ok = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "OK" } }
        // The button is clicked through its OnClick semantics action, with no touch events.
        ok.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(finalize.isFinishing)
    }

    @Test
    fun exportFromThePreviewsSaveDialog() {
        val app = Host.start()
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true)
        // One installed app, whose component must show up in the exported appfilter.
        val c = Host.installApps(app, 1)[0]
        val config = IconPackRepository("templates", "Adaptive.json").config
        config.setTitle("My pack")
        val saveInfo = SaveInfo("My pack")
        val data = IconPackSaveData(saveInfo, config)
        runBlocking { data.save(saveInfo) }
        AppContext.getInstance().setSaveData(data)

        // Apply, for a user without the premium launcher, exports the saved pack at once after
        // the personal-use notice.
        val preview = Robolectric.buildActivity(PreviewActivity::class.java).setup().get()
        // Runs the work the preview posted during setup before the first click.
        shadowOf(Looper.getMainLooper()).idle()
        preview.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With notifications off (Android 13+ until the user allows them) it sends the user to
        // the notification settings first.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertEquals("Please enable notifications.", ShadowToast.getTextOfLatestToast())
        // Turning notifications on in the shadow manager lets the second click get past the
        // settings redirect.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setImportance(NotificationManager.IMPORTANCE_DEFAULT)
        preview.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one shown dialog has a positiveButton; that is the
        // personal-use notice, and clicking it starts the export.
        ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(R.id.positiveButton) }.single().performClick()
        val started = waitForStartedActivity(app)

        assertEquals(ExportFinalizeActivity::class.java.name, started.component!!.className)
        // The finalize screen receives the pack's title as extra_title.
        assertEquals("My pack", started.getStringExtra("extra_title"))
        // Here the export itself marks the save exported, where the first test marks it by hand;
        // getSaves(true) must hold only that save.
        assertTrue(SaveDatabase(app).getSaves(true).single().isExported)
        ZipFile(app.getFileStreamPath("signed")).use { zip ->
            assertTrue(String(zip.getInputStream(zip.getEntry("assets/appfilter.xml")).readBytes())
                .contains("component=\"ComponentInfo{${c.flattenToString()}}\""))
        }
    }

    @Test
    fun withoutAnExportedPackNothingIsExportedAndTheInstallTapOpensTheInstaller() {
        val app = Host.start()
        // With no save marked exported, exportWithFirstIconPack returns null and writes no signed
        // file.
        assertNull(runBlocking { ExportService(AppContext.getInstance()).exportWithFirstIconPack() })
        val file = app.getFileStreamPath("signed")
        assertFalse(file.exists())

        // The "tap to install" trampoline opens the package installer on the file's URI and
        // clears the notification it came from.
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // A notification under the id the install intent carries, so its removal can be checked
        // below.
        manager.notify(2147483646, NotificationCompat.Builder(app, "progress").setSmallIcon(R.drawable.ic_ips_24dp).build())
        // Any bytes do: only the installer intent is checked, not the archive.
        file.writeText("zip")
        // getUriForFile throws IllegalArgumentException unless a FileProvider is declared for this
        // authority and covers the files directory.
        val uri = FileProvider.getUriForFile(app, app.packageName + ".provider", file)
        val install = Intent(app, ExportActivity::class.java).setAction("doInstall")
            .putExtra("fileuri", uri.toString()).putExtra("filepath", file.absolutePath).putExtra("notificationId", 2147483646)
        val trampoline = Robolectric.buildActivity(ExportActivity::class.java, install).setup().get()
        val installer = shadowOf(trampoline).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals(uri, installer.data)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The installer must be granted read access to the content URI.
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The trampoline cancels the notification whose id it was given.
        assertNull(shadowOf(manager).getNotification(2147483646))
        assertTrue(trampoline.isFinishing)

        // Without the URI it says the file is missing.
        Robolectric.buildActivity(ExportActivity::class.java, Intent(install).apply { removeExtra("fileuri") }).setup()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't find the exported file"))
    }

    /**
     * Polls for up to 60 seconds: each round idles the main looper so posted work runs, then takes
     * the next started activity if any (reading it removes it from the shadow's queue), else
     * sleeps 100 ms while background work goes on; a timeout throws AssertionError.
     */
    private fun waitForStartedActivity(app: Application): Intent {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("the export started no activity")
    }

    /** The merged semantics nodes of the Compose content under [view]. */
    private fun semanticsNodes(view: View): List<SemanticsNode> {
        // Searches depth first for the first view that implements ViewRootForTest, the Compose
        // host under view; null if there is none, which the !! below turns into a failure.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<SemanticsNode>()
        // Collects nodes parent first, then each child's subtree in order.
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root(view)!!.semanticsOwner.rootSemanticsNode)
        return out
    }
}
