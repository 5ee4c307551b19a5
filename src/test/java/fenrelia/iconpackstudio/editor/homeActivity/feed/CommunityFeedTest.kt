/*
 * Drives HomeActivity's community tab under Robolectric against the server that CommunityKit
 * starts, checking feed order, unlisted packs, card navigation, search and share links. Each test
 * starts the app through CommunityKit.start() and signs in anonymously. It then uploads packs
 * whose names carry a prefix unique to that test, builds HomeActivity, and polls with idle() until
 * the views reflect the network replies. Other packs on the same server may appear in any list, so
 * assertions look only at names with the test's own prefix. names() reads the adapter list,
 * viewWithText() searches the view tree, and CommunityKit's nav() and shown() read the navigation
 * state.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import feedui.PlaceholderFeedItem
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.api.UserModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.PLAIN_CONFIG
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.home
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.idle
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.nav
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.shown
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.SetupDetailsFragment
import fenrelia.iconpackstudio.revanced.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The community tab against the local server: the feed and its sorts, a card, search, links. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityFeedTest {

    /**
     * Reads the adapter's current list rather than the laid-out children, so it sees loaded packs
     * even when they are off screen; filterIsInstance drops headers, placeholders and any other
     * item type.
     */
    private fun names(rv: RecyclerView) =
        (rv.adapter as FeedListAdapter).currentList.filterIsInstance<FeedItemModel>().map { it.name }

    /**
     * Depth-first search for the first TextView whose whole text equals text, returning null when
     * none matches, so a caller's !! fails the test if the option is missing.
     */
    private fun viewWithText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { viewWithText(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun feedListsSharedPacksInTheChosenOrderAndACardOpensItsDetails() {
        // joinAnonymously signs out before signing in, so each test uploads under a fresh account.
        val app = CommunityKit.start()
        CommunityKit.joinAnonymously()
        val old = CommunityKit.upload(app, "Feedtest Old", PLAIN_CONFIG)
        // With listed = false the pack is stored on the server but must stay out of the feed, as
        // checked below.
        CommunityKit.upload(app, "Feedtest Hidden", PLAIN_CONFIG, listed = false)
        idle(200) // a newer publish time
        val new = CommunityKit.upload(app, "Feedtest New", PLAIN_CONFIG)
        // This download raises Feedtest Old's download count on the server, so the two orders
        // tested below differ: by downloads Old leads, by publish time New leads.
        runBlocking { IpsCloudApi.downloadIconPack(File(app.cacheDir, "d.json"), old.id) }

        val home = home()
        val feed = home.findViewById<RecyclerView>(R.id.feedRv)!!
        // A present Feedtest New means the feed has loaded, which is what makes the hidden pack's
        // absence on the next line meaningful.
        assertTrue(idle(5000) { names(feed).contains("Feedtest New") })
        assertFalse(names(feed).contains("Feedtest Hidden"))
        // itemsShowing only looks at attached child views, so this checks that cards were bound
        // and laid out, not just held in the list.
        assertTrue(CommunityKit.itemsShowing(feed, "Feedtest").isNotEmpty())

        // "Newest" sorts by publish time, "Top this week" by downloads.
        viewWithText(home.window.decorView, home.getString(R.string.sort_downloads))!!.performClick()
        // Only the first name with this test's prefix is compared, because packs from other tests
        // may rank in between; New leads after this option and Old after the next.
        assertTrue(idle(5000) { names(feed).firstOrNull { it.startsWith("Feedtest") } == "Feedtest New" })
        viewWithText(home.window.decorView, home.getString(R.string.sort_name))!!.performClick()
        assertTrue(idle(5000) { names(feed).firstOrNull { it.startsWith("Feedtest") } == "Feedtest Old" })

        // The card's picture opens the setup's details (packs of other tests may list before it).
        feed.scrollToPosition((feed.adapter as FeedListAdapter).currentList.indexOfFirst { it is FeedItemModel && it.name == "Feedtest Old" })
        // The scroll lays out on a later frame, so the card is awaited before its views are read.
        assertTrue(idle(3000) { CommunityKit.itemsShowing(feed, "Feedtest Old").isNotEmpty() })
        val card = CommunityKit.itemsShowing(feed, "Feedtest Old").first()
        card.findViewById<View>(R.id.preview)!!.performClick()
        idle(1000)
        // The destination id and the name in detailText together show that the clicked pack's
        // details opened.
        assertEquals(R.id.setupDetailsFragment, nav(home).currentDestination!!.id)
        val details = shown(home) as SetupDetailsFragment
        assertEquals("Feedtest Old", details.binding.detailText.text.toString())

        // A setup deleted since the feed loaded: its details fail, which is told, and the spinner stops.
        nav(home).popBackStack()
        // After popping back, the feed's view may be rebuilt, so the RecyclerView is looked up
        // again instead of reusing the earlier reference.
        idle()
        val feedAgain = home.findViewById<RecyclerView>(R.id.feedRv)!!
        assertTrue(idle(5000) { names(feedAgain).contains("Feedtest New") })
        feedAgain.scrollToPosition((feedAgain.adapter as FeedListAdapter).currentList.indexOfFirst { it is FeedItemModel && it.name == "Feedtest New" })
        assertTrue(idle(5000) { CommunityKit.itemsShowing(feedAgain, "Feedtest New").isNotEmpty() })
        // The owner deletes the pack with its id token while the card is still listed, so opening
        // it requests details for an id the server no longer has.
        runBlocking { IpsCloudApi.service.deleteSharedIconPack(UserRepository.getIdToken(), new.id) }
        CommunityKit.itemsShowing(feedAgain, "Feedtest New").first().findViewById<View>(R.id.preview)!!.performClick()
        assertTrue(idle(5000) { ShadowToast.getTextOfLatestToast() == "Error" })
        // isShown turns false once the progress bar or any of its ancestors is not visible, so
        // this checks that the spinner stopped after the failure.
        assertTrue(idle(2000) { !(shown(home) as SetupDetailsFragment).binding.progressBar.isShown })
    }

    @Test
    fun searchShowsThePacksWhoseNameOrAuthorHoldsTheQuery() {
        val app = CommunityKit.start()
        // The author name Searcher is what the second query matches.
        CommunityKit.joinAnonymously("Searcher")
        CommunityKit.upload(app, "Searchtest Aurora", PLAIN_CONFIG)
        val home = home()
        // Tapping the container navigates to a separate search destination that has its own feedRv
        // and searchBox.
        home.findViewById<View>(R.id.searchBoxContainer)!!.performClick()
        idle()
        assertEquals(R.id.communitySearchFragment, nav(home).currentDestination!!.id)
        // Found through shown(), so this is the search fragment's list and not the home feed's
        // list with the same id.
        val results = shown(home).requireView().findViewById<RecyclerView>(R.id.feedRv)!!
        val box = shown(home).requireView().findViewById<EditText>(R.id.searchBox)!!

        box.setText("aurora")
        // The upper-case pack name matches the lower-case query, and equality with a one-element
        // list also shows that nothing else on the server matched.
        assertTrue(idle(5000) { names(results) == listOf("Searchtest Aurora") })
        box.setText("searcher")
        assertTrue(idle(5000) { names(results) == listOf("Searchtest Aurora") })
        box.setText("no such pack")
        // A query without hits shows a PlaceholderFeedItem, and the next line checks that no pack
        // items remain.
        assertTrue(idle(5000) { (results.adapter as FeedListAdapter).currentList.any { it is PlaceholderFeedItem } })
        assertTrue(names(results).isEmpty())
    }

    @Test
    fun linksToAPackOrAUserOpenTheirScreens() {
        val app = CommunityKit.start()
        val user = CommunityKit.joinAnonymously("Linker")
        val pack = CommunityKit.upload(app, "Linktest Pack", PLAIN_CONFIG)
        val base = "http://127.0.0.1:" + Host.cloud().port + "/"

        // shareUrl comes from the server's upload reply; launching it as ACTION_VIEW must open the
        // details of that pack.
        val packHome = home(Intent(Intent.ACTION_VIEW, Uri.parse(pack.shareUrl)))
        assertTrue(idle(5000) { nav(packHome).currentDestination!!.id == R.id.setupDetailsFragment })
        assertTrue(idle(5000) { (shown(packHome) as SetupDetailsFragment).binding.detailText.text.toString() == "Linktest Pack" })

        // The path carries the name set at join; the uid check below shows the profile received
        // that user in its "user" argument.
        val userHome = home(Intent(Intent.ACTION_VIEW, Uri.parse(base + "users/Linker")))
        assertTrue(idle(5000) { nav(userHome).currentDestination!!.id == R.id.profileFragment })
        val profile = shown(userHome) as ProfileFragment
        assertEquals(user.uid, profile.requireArguments().getParcelable<UserModel>("user")!!.uid)

        // A link to a pack that is gone, or with no number, leaves the feed showing, with no crash.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on other threads would not fail the test, so while the two links load
        // they are collected instead, and the previous handler is restored afterwards.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        val goneHome = home(Intent(Intent.ACTION_VIEW, Uri.parse(base + "feed/987654")))
        home(Intent(Intent.ACTION_VIEW, Uri.parse(base + "feed/latest")))
        idle(1000)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // Comparing with an empty list prints any collected throwables in the failure message.
        assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        // Only the first of the two launches has its destination checked; the second is covered by
        // the crash check alone.
        assertEquals(R.id.communityHomeFragment, nav(goneHome).currentDestination!!.id)
    }
}
