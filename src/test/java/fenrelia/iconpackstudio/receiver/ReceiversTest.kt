/*
 * Checks, under Robolectric, that the app posts a notification offering to export the saved pack
 * again when a new launcher app arrives or the wallpaper changes, and that it deletes the old
 * signed export when the exported pack's package changes. One test method walks through the cases
 * in order over shared state: one saved pack flagged exported, its installed package, and one
 * notification id read back after each event. Between cases it cancels all notifications, so a
 * leftover one cannot decide the next check. It also idles the main looper, so that work the
 * receivers post has run before anything is read.
 */
package fenrelia.iconpackstudio.receiver

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import app.launcher.PrefsHelper
import fenrelia.iconpackstudio.ExportActivity
import fenrelia.iconpackstudio.ExportService
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Lazy loading defers creating the application until it is first used, and native graphics mode
 * runs real drawing, so the large icons the notifications carry are actually rendered.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiversTest {

    @Test
    fun newAppsAndWallpaperChangesOfferToExportAgain() {
        val app = Host.start()
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val nm = shadowOf(manager)
        val pm = shadowOf(app.packageManager)
        // An exported pack: saved, flagged exported, and its package installed.
        val config = IconPackRepository("templates", "Adaptive.json").config
        config.setTitle("My pack")
        val saveInfo = SaveInfo("My pack")
        // save suspends; runBlocking waits for it, so the pack is stored before it is flagged
        // exported and before any receiver looks it up.
        runBlocking { IconPackSaveData(null, config).save(saveInfo) }
        SaveDatabase(app).setExported(saveInfo, true)
        pm.installPackage(pkg("fenrelia.iconpackstudio.exported"))

        // A new app with a launcher activity is installed.
        val fresh = ComponentName("com.example.fresh", "com.example.fresh.Main")
        // The label is set on the registered activity and written back. The title asserted below
        // reads Fresh, not the full label Fresh-beta, so the app does not show the label exactly
        // as given.
        pm.addOrUpdateActivity(pm.addActivityIfNotPresent(fresh).apply { nonLocalizedLabel = "Fresh-beta" })
        pm.addIntentFilterForActivity(fresh, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The system hands PACKAGE_ADDED to the manifest's receiver (Robolectric's manifest
        // receivers lose their <data> scheme, so the test hands it over as the system does).
        val receiver = AppBroadcastReceiver()
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")))
        shadowOf(Looper.getMainLooper()).idle()
        // Every case reads this same id, so each check sees only the latest notification posted in
        // that slot.
        val added = nm.getNotification(2147483645)
        assertEquals("updates", added.channelId)
        assertEquals("Add an icon for Fresh?", added.extras.getString("android.title"))
        assertEquals("Tap to export My pack again with the new icon", added.extras.getString("android.text"))
        assertNotNull(added.getLargeIcon())
        // The shadow exposes the intent that the PendingIntent wraps, so the test can check what a
        // tap would launch.
        val tap = shadowOf(added.contentIntent).savedIntent
        assertEquals(ExportActivity::class.java.name, tap.component!!.className)
        assertEquals("doExport", tap.action)
        // Cleared so that the null check for the replacing update sees only what that update
        // posts.
        manager.cancelAll()

        // An update of an app (EXTRA_REPLACING) posts nothing.
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")).putExtra(Intent.EXTRA_REPLACING, true))
        assertNull(nm.getNotification(2147483645))
        // The launcher's own report of a new package (AppContext's LauncherApps callback) asks too.
        shadowOf(app.getSystemService(LauncherApps::class.java)).notifyPackageAdded("com.example.fresh")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Add an icon for Fresh?", nm.getNotification(2147483645).extras.getString("android.title"))
        manager.cancelAll()

        // A change of the exported pack drops the old export file.
        val exportFile = ExportService.SignedApkPaths.getSignedApkFile(app)
        // A file is written at the signed export's path, so there is something for the package
        // change to remove.
        exportFile.writeText("old")
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:fenrelia.iconpackstudio.exported")))
        assertFalse(exportFile.exists())

        // A wallpaper change asks too, with this app's own icon rendered in the pack.
        app.sendBroadcast(Intent(Intent.ACTION_WALLPAPER_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        val wallpaper = nm.getNotification(2147483645)
        assertEquals("Wallpaper change detected", wallpaper.extras.getString("android.title"))
        assertNotNull(wallpaper.getLargeIcon())
        assertEquals("doExport", shadowOf(wallpaper.contentIntent).savedIntent.action)

        // Unless the user turned that off.
        manager.cancelAll()
        // commit writes synchronously, so the next broadcast already sees wallpaper updates
        // switched off.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("updateOnWallpaperChange", false).commit()
        app.sendBroadcast(Intent(Intent.ACTION_WALLPAPER_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(nm.getNotification(2147483645))
    }

    /**
     * Fills in only the package name, on the package and on its ApplicationInfo.
     */
    private fun pkg(name: String) = PackageInfo().apply {
        packageName = name
        applicationInfo = ApplicationInfo().apply { packageName = name }
    }
}
