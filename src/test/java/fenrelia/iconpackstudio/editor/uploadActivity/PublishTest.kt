package fenrelia.iconpackstudio.editor.uploadActivity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.databinding.UploadFragmentBinding
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.api.IpsCloudService.SortBy
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.idle
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.nav
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.shown
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedListAdapter
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.revanced.R
import java.util.LinkedList
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

/** Publishing a saved pack from the upload screen to the local server, and the screen's refusals. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PublishTest {

    private lateinit var app: Application

    /** The app started with a signed-in user and one saved pack, and no uploads yet (a new install). */
    private fun start(packName: String): SaveInfo {
        app = CommunityKit.start()
        CommunityKit.joinAnonymously()
        // UploadRecords reads the upload times once per process; the sandbox keeps it across tests.
        UploadRecords::class.java.getDeclaredField("publicationTimes").apply { isAccessible = true }
            .let { (it.get(UploadRecords) as LinkedList<*>).clear() }
        val config = IconPackRepository("templates", "Logo.json").config
        config.setTitle(packName)
        runBlocking { IconPackSaveData(null, config).save(SaveInfo(packName)) }
        return SaveDatabase(app).let { db -> db.getSaves(false).first { it.name == packName }.also { db.close() } }
    }

    private fun uploadScreen(intent: Intent) = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()

    private fun binding(screen: UploadActivity): UploadFragmentBinding {
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
        return DataBindingUtil.getBinding(fragment.requireView())!!
    }

    private fun work(save: SaveInfo): WorkInfo? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("uploadWorker${save.id}").get().firstOrNull()

    private fun names(rv: RecyclerView) =
        (rv.adapter as FeedListAdapter).currentList.filterIsInstance<FeedItemModel>().map { it.name }

    @Test
    fun publishedPackGetsItsLinkAndShowsInTheFeedAndSearch() {
        val save = start("Publishtest Pack")
        val screen = uploadScreen(UploadActivity.IntentFactory.createPublishIntent(save))
        val b = binding(screen)
        assertTrue(idle(5000) { b.previewImage.drawable != null })
        assertEquals("Publishtest Pack", b.iconPackNameInput.text.toString())
        assertEquals(View.GONE, b.includeInFeedCheckBox.visibility)
        b.iconPackNameInput.setText("Publishtest Zephyr")
        // The third colour of the picker, 0xFF1C0C30.
        b.colorSelection.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(2).performClick()
        b.primaryText.performClick()
        // Publishing hands over to home at once (home is built before the upload can end, as on a
        // device); home shows the upload's progress and result.
        val home = CommunityKit.home()
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The worker stores the link it got back in the pack's row; home tells of it in a snackbar
        // (shown for a while only) and prunes the finished work.
        fun savedUrl() = SaveDatabase(app).let { db -> db.getSaveById(save.id)!!.shareUrl.also { db.close() } }
        var told = false
        assertTrue(idle(60000) {
            told = told || CommunityKit.texts(home.window.decorView).contains(app.getString(R.string.upload_success))
            told && savedUrl() != null && work(save) == null
        })
        val shareUrl = savedUrl()!!
        assertEquals(View.GONE, home.findViewById<View>(R.id.pb)!!.visibility)

        // The feed lists the new pack under its new name and colour, and search finds it.
        val feedHome = CommunityKit.home()
        val feed = feedHome.findViewById<RecyclerView>(R.id.feedRv)!!
        assertTrue(idle(5000) { names(feed).contains("Publishtest Zephyr") })
        val item = (feed.adapter as FeedListAdapter).currentList.filterIsInstance<FeedItemModel>()
            .first { it.name == "Publishtest Zephyr" }
        assertEquals(shareUrl, item.shareUrl)
        assertEquals(0xFF1C0C30.toInt(), item.previewColor)
        feedHome.findViewById<View>(R.id.searchBoxContainer)!!.performClick()
        idle()
        shown(feedHome).requireView().findViewById<EditText>(R.id.searchBox)!!.setText("zephyr")
        val results = shown(feedHome).requireView().findViewById<RecyclerView>(R.id.feedRv)!!
        assertTrue(idle(5000) { names(results) == listOf("Publishtest Zephyr") })

        // Publishing again at once is refused: the screen tells the wait and closes.
        val again = uploadScreen(UploadActivity.IntentFactory.createPublishIntent(save))
        assertTrue(again.isFinishing)
        val (before, after) = app.getString(R.string.publish_to_fast, 0).split("0")
        assertTrue(ShadowToast.getTextOfLatestToast().let { it.startsWith(before) && it.endsWith(after) })
    }

    @Test
    fun unkindNamesAndTooManyUploadsAreRefused() {
        val save = start("Kindtest Pack")
        val screen = uploadScreen(UploadActivity.IntentFactory.createPublishIntent(save))
        val b = binding(screen)
        assertTrue(idle(5000) { b.previewImage.drawable != null })
        b.iconPackNameInput.setText("Holy shit")
        b.primaryText.performClick()
        val kind = app.getString(R.string.please_be_kind)
        assertTrue(idle(5000) { ShadowToast.getTextOfLatestToast() == kind })
        b.iconPackNameInput.setText(" ")
        b.primaryText.performClick()
        assertTrue(idle(5000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.blank_name) })
        assertNull(work(save))
        assertFalse(screen.isFinishing)

        // The remote-config defaults allow 5 uploads a day: after 5 the screen closes, telling the wait.
        repeat(5) { UploadRecords.markUpload() }
        assertTrue(uploadScreen(UploadActivity.IntentFactory.createPublishIntent(save)).isFinishing)
        assertEquals(app.getString(R.string.publish_too_many, "23 hours"), ShadowToast.getTextOfLatestToast())
        // Sharing by link is not limited.
        assertFalse(uploadScreen(UploadActivity.IntentFactory.createDraftIntent(save)).isFinishing)
    }

    @Test
    fun sharingByLinkUploadsAnUnlistedPackOnTheWallpaperAndSharesTheLink() {
        val save = start("Sharetest Pack")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = uploadScreen(UploadActivity.IntentFactory.createDraftIntent(save))
        val b = binding(screen)
        assertTrue(idle(5000) { b.previewImage.drawable != null })
        assertEquals(View.VISIBLE, b.includeInFeedCheckBox.visibility)
        assertFalse(b.includeInFeedCheckBox.isChecked)
        // With the storage permission the wallpaper is the background, in place of a colour.
        assertTrue(b.useWallpaperCheckBox.isChecked)
        assertEquals(View.GONE, b.colorSelection.visibility)
        b.primaryText.performClick()

        // When the upload is done the screen shares the link it got back, then closes.
        assertTrue(idle(60000) { screen.isFinishing })
        val shareUrl = SaveDatabase(app).let { db -> db.getSaveById(save.id)!!.shareUrl.also { db.close() } }!!
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Sharetest Pack ") && text.endsWith(shareUrl))
        // The pack is not listed in the feed, but its link opens it, wallpaper background and all.
        val feed = runBlocking { IpsCloudApi.service.getFeed(16, sortBy = SortBy.PUBLISH_TIME) }
        assertFalse(feed.any { it.shareUrl == shareUrl })
        val shared = runBlocking { IpsCloudApi.service.getSharedIconPackInfo(shareUrl.substringAfterLast('/').toLong()) }
        assertEquals("Sharetest Pack", shared.name)
        assertNotNull(shared.previewBackground)
    }
}
