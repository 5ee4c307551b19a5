/*
 * Tests downloading a shared setup from its details screen: success into the local library, two
 * worker failures, and the gate for pro effects. Each test uploads a pack with CommunityKit, opens
 * its share link through openDetails, and clicks download. It then watches the unique WorkManager
 * work named downloadWorker followed by the pack id. Success is observed in SaveDatabase, in the
 * ACTION_DATABASE_UPDATED local broadcast and in the library list. Failures are observed through
 * the work's errorCode output and the dialog or snackbar that home shows. Each test assigns app
 * before downloadState reads it.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.PLAIN_CONFIG
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.home
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.idle
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.nav
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.texts
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** A shared setup's details: download into the library, the worker's failures, the pro gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SetupDownloadTest {

    /** Opens the pack's link in the app, as a tapped share link does, and waits for its details. */
    private fun openDetails(shareUrl: String): HomeActivity {
        val home = home(Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)))
        assertTrue(idle(5000) { nav(home).currentDestination!!.id == R.id.setupDetailsFragment })
        // Without a done condition this runs the full half second, giving the details time to load
        // before callers click download.
        idle(500)
        return home
    }

    /**
     * firstOrNull gives null until the work is enqueued; get() blocks until WorkManager answers
     * the query.
     */
    private fun downloadState(id: Long): WorkInfo? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("downloadWorker$id").get().firstOrNull()

    /**
     * Allows up to a minute of real time for the worker's requests to the server; isFinished holds
     * for succeeded, failed and cancelled work alike.
     */
    private fun awaitFinished(id: Long) =
        assertTrue(idle(60000) { downloadState(id)?.state?.isFinished == true })

    /**
     * lateinit, so downloadState throws if a test reads it before assigning it.
     */
    private lateinit var app: android.app.Application

    @Test
    fun downloadAddsTheSharedPackToTheLibrary() {
        app = CommunityKit.start()
        CommunityKit.joinAnonymously()
        val pack = CommunityKit.upload(app, "Downloadtest Pack", PLAIN_CONFIG)
        var updates = 0
        // Counts the local broadcasts the worker sends after storing a pack; the counter is read
        // in the condition below.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updates++
            }
        }, IntentFilter("ACTION_DATABASE_UPDATED"))

        val home = openDetails(pack.shareUrl)
        home.findViewById<View>(R.id.download)!!.performClick()
        idle()
        // The navigation to the library happens at once on click, before the worker has stored
        // anything.
        assertEquals(R.id.libraryFragment, nav(home).currentDestination!!.id)
        // The worker stores the pack and tells the library; home then prunes the finished work and
        // hides its progress bar.
        fun saved() = SaveDatabase(app).let { db -> db.getSaves(false).also { db.close() } }
            .firstOrNull { it.name == "Downloadtest Pack" }
        // Both are required: the row alone could appear before the library is told of it.
        assertTrue(idle(60000) { saved() != null && updates > 0 })
        assertTrue(idle(10000) { home.findViewById<View>(R.id.pb)!!.visibility == View.GONE })
        val save = saved()!!
        assertEquals(pack.shareUrl, save.shareUrl)
        // The stored preview path must resolve to an existing file, so the preview was downloaded
        // along with the config.
        assertTrue(fenrelia.iconpackstudio.IconPacksRepository.getPreviewFile(save.previewFile).exists())
        val saved = (home.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
            .childFragmentManager.primaryNavigationFragment as fenrelia.iconpackstudio.editor.homeActivity.LibraryFragment)
            .binding.savedItemsList
        assertTrue(idle(5000) { CommunityKit.itemsShowing(saved, "Downloadtest Pack").isNotEmpty() })
        // One point after one download shows that the worker's download was counted on the server.
        assertEquals(1L, runBlocking { IpsCloudApi.service.getSharedIconPackInfo(pack.id) }.points)
    }

    @Test
    fun aFailedDownloadTellsWhy() {
        app = CommunityKit.start()
        CommunityKit.joinAnonymously()

        // A config of a newer app version: the worker fails with errorCode 1 and home offers the
        // update.
        val future = CommunityKit.upload(app, "Downloadtest Future", PLAIN_CONFIG.replace("\"version\":16", "\"version\":17"))
        val home = openDetails(future.shareUrl)
        home.findViewById<View>(R.id.download)!!.performClick()
        awaitFinished(future.id)
        // getInt falls back to 0 when the worker wrote no errorCode, so a missing code fails this
        // check.
        assertEquals(1, downloadState(future.id)!!.outputData.getInt("errorCode", 0))
        idle()
        // The update offer is recognised by the updateButton inside the latest dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.updateButton))

        // A pack deleted on the server meanwhile: any other failure is errorCode 3, told in a
        // snackbar.
        val gone = CommunityKit.upload(app, "Downloadtest Gone", PLAIN_CONFIG)
        val home2 = openDetails(gone.shareUrl)
        // Deleted after the details loaded but before the click, so it is the worker's request
        // that fails.
        runBlocking { IpsCloudApi.service.deleteSharedIconPack(UserRepository.getIdToken(), gone.id) }
        home2.findViewById<View>(R.id.download)!!.performClick()
        awaitFinished(gone.id)
        assertEquals(3, downloadState(gone.id)!!.outputData.getInt("errorCode", 0))
        // (both homes watch the downloads; one snackbar shows at a time)
        assertTrue(idle(10000) {
            (texts(home.window.decorView) + texts(home2.window.decorView))
                .contains("Cannot download this setup. An unexpected error occurred.")
        })
        // Neither failed download may leave a row in the library.
        val db = SaveDatabase(app)
        assertFalse(db.getSaves(false).any { it.name.startsWith("Downloadtest") })
        db.close()
    }

    @Test
    fun aSetupWithProEffectsAsksForProWhileTheAppIsUnpaid() {
        app = CommunityKit.start()
        CommunityKit.joinAnonymously()
        val pro = CommunityKit.upload(app, "Downloadtest Glow",
            PLAIN_CONFIG.replace("\"global\":{}", "\"global\":{\"glow\":{\"enabled\":true}}"))
        val home = openDetails(pro.shareUrl)
        val download = home.findViewById<TextView>(R.id.download)!!
        // Enabling glow in the config keeps the download button disabled while the app is unpaid.
        assertTrue(idle(2000) { !download.isEnabled })

        val effects = home.findViewById<View>(R.id.effectViewerView)!!
        assertEquals(View.VISIBLE, effects.visibility)
        // The effect viewer lists the glow page, and its hint reads the unlock text.
        assertTrue(texts(effects).contains(home.getString(R.string.page_glow)))
        val hint = effects.findViewById<View>(R.id.hintArea)!!
        assertEquals(home.getString(R.string.unlock), hint.findViewById<TextView>(R.id.learnMore)!!.text.toString())
        hint.performClick()
        // nextStartedActivity returns the intent that was started without running PaywallActivity,
        // so its target and its placement extra can be checked directly.
        val paywall = shadowOf(home).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywall.component!!.className)
        assertEquals("FeedItem", paywall.getStringExtra("extra.string.placement"))
    }
}
