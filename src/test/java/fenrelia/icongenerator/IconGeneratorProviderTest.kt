/*
 * Both tests use the icon provider the way a launcher would. The first queries the icon path with
 * a JSON request, then opens and decodes the returned file, once for the drawer icon and once for
 * the bubble icon. The second sends the authorization broadcast and counts the ready broadcasts
 * that come back, before and after a wallpaper-coloured pack is applied to the drawer.
 */
package fenrelia.icongenerator

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.IconMaker
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconGeneratorProviderTest {

    @Test
    fun aLauncherGetsTheRenderedIconOfAComponent() {
        val app = Host.start()
        val c = Host.installApps(app, 1)[0]
        val uri = Uri.parse("content://${app.packageName}.iconprovider/icon/")
        // getType answers the icon path with a single-item cursor type.
        assertEquals("vnd.android.cursor.item/vnd.fenrelia.icongenerator.provider.icon", app.contentResolver.getType(uri))

        // The drawer icon, then the home-screen ("bubble") icon of the same component.
        for (bubble in listOf(false, true)) {
            // The whole request is one JSON string passed as the first selection argument; size 96
            // is what the decoded icon's width is checked against.
            val config = JSONObject().put("version", "1").put("modelName", "AppConfig").put(
                "config", JSONObject().put("userid", 0).put("size", 96).put("action", -1).put("isBubble", bubble)
                    .put("placement", "drawer").put("layout2", 0).put("inputFileName", "")
                    .put("activityName", c.className).put("packageName", c.packageName)
            ).toString()
            app.contentResolver.query(uri, null, null, arrayOf(config), null)!!.use { cursor ->
                cursor.moveToFirst()
                // The cursor echoes the request unchanged in its config column and points to the
                // rendered file through its fileuri column.
                assertEquals(config, cursor.getString(cursor.getColumnIndexOrThrow("config")))
                // (left open: closing a descriptor needs java.io opened to Robolectric)
                val file = app.contentResolver.openFileDescriptor(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("fileuri"))), "r")!!
                val icon = BitmapFactory.decodeFileDescriptor(file.fileDescriptor)
                assertEquals(96, icon.width)
            }
        }
        // Another path is no icon query.
        assertNull(app.contentResolver.query(Uri.parse("content://${app.packageName}.iconprovider/other"), null, null, arrayOf("{}"), null))
    }

    @Test
    fun aLauncherAllowedToUpdateHearsThatWallpaperIconsAreReady() {
        val app = Host.start()
        // Reads the recorded broadcasts afresh on each call, keeping only ready notices.
        val ready = { shadowOf(app).broadcastIntents.filter { it.action == "fenrelia.icongenerator.igReadyForUpdatedIcons" } }
        // With packs whose colours don't follow the wallpaper there is nothing to update.
        app.sendBroadcast(Intent("fenrelia.icongenerator.igAuthorizedToUpdate"))
        // Runs the receivers queued on the main looper, so any ready broadcast has been sent
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ready().isEmpty())

        // Applied to the drawer (as the apply dialog does): a pack whose background takes the
        // wallpaper's colour.
        val config = IconPackRepository("templates", "Adaptive.json").config
        config.getBackground().fill.startColor.setSource(1)
        val saveInfo = SaveInfo("Wallpaper pack")
        // save is a suspend function, so the test blocks on it.
        runBlocking { IconPackSaveData(null, config).save(saveInfo) }
        SaveDatabase(app).setDrawerConfig(saveInfo, true)
        // IconMaker reloads its applied configs, so the next authorization sees the wallpaper
        // pack.
        IconMaker.getInstance(app).loadIpConfigs(app)
        app.sendBroadcast(Intent("fenrelia.icongenerator.igAuthorizedToUpdate"))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one ready broadcast, naming the app's own package as requester.
        assertEquals(app.packageName, ready().single().getStringExtra("requester"))
    }
}
