/*
 * Tests joining the community and managing the account from HomeActivity: anonymous join with the
 * profile editor's name checks, Google sign-in, linking an anonymous account to Google including a
 * collision, and a profile's pack list with share and delete. Google sign-in runs through
 * LocalSignInActivity: answerGoogleSignIn takes the request home started, builds that screen, and
 * returns its result to home. linkWithGoogleFromTheProfile steps from the profile to the hint to
 * the link sheet, and two tests share it. After the UI steps, server and auth state are checked
 * through IpsCloudApi and UserRepository.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.LocalSignInActivity
import com.google.firebase.auth.GoogleAuthProvider
import feedui.HeaderFeedItem
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.PLAIN_CONFIG
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.home
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.idle
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.nav
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityKit.shown
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedListAdapter
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Joining the community, the profile editor's name check, linking an account, profiles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityAccountTest {

    /**
     * Throws NullPointerException if the graph has no current destination yet.
     */
    private fun destination(home: HomeActivity) = nav(home).currentDestination!!.id

    /** Lets the Google Sign-In stand-in's screen answer the request [home] started. */
    private fun answerGoogleSignIn(home: HomeActivity) {
        // Pops the pending request; the screen is built from the same intent, must finish with
        // RESULT_OK, and its result intent is handed to home as if the system returned it.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(LocalSignInActivity::class.java.name, request.intent.component!!.className)
        val screen = Robolectric.buildActivity(LocalSignInActivity::class.java, request.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(home).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun joinAnonymouslyThenTheEditorChecksTheNameAndRenames() {
        CommunityKit.start()
        CommunityKit.joinAnonymously("Takenname")
        // Takenname is registered by an account that is then signed out, so the user who joins
        // through the UI is a different account and that name is taken for it.
        UserRepository.auth.signOut()
        val home = home()
        // With nobody signed in, the profile button is hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.profileButton)!!.visibility)

        home.findViewById<View>(R.id.loginButton)!!.performClick()
        idle()
        assertEquals(R.id.joinCommunityFragment, destination(home))
        home.findViewById<View>(R.id.siginAnonymouslyButton)!!.performClick()
        // The name field appearing shows that sign-in and the navigation to the editor have both
        // finished.
        assertTrue(idle(5000) { home.findViewById<View>(R.id.authorNameEditText) != null })
        assertEquals(R.id.profileEditorFragment, destination(home))
        val user = UserRepository.currentUser.value!!
        val name = home.findViewById<EditText>(R.id.authorNameEditText)!!
        // The editor starts with the name the new account already has.
        assertEquals(user.name, name.text.toString())

        // Differs from Takenname only in case yet is reported taken, so the check ignores case.
        name.setText("takenname")
        assertTrue(idle(3000) { name.error?.toString() == home.getString(R.string.nickname_already_taken) })
        // A name of only whitespace counts as empty.
        name.setText(" ")
        assertTrue(idle(3000) { name.error?.toString() == home.getString(R.string.nickname_empty) })
        name.setText("Freshname")
        val validator = home.findViewById<View>(R.id.validator)!!
        // A free name clears the error and shows the validator view.
        assertTrue(idle(3000) { name.error == null && validator.visibility == View.VISIBLE })

        home.findViewById<View>(R.id.continueButton)!!.performClick()
        // Continuing saves the name both in UserRepository and on the server, returns to community
        // home, and swaps the login button for the profile button.
        assertTrue(idle(5000) { UserRepository.getUserName() == "Freshname" })
        assertEquals(R.id.communityHomeFragment, destination(home))
        assertEquals("Freshname", runBlocking { IpsCloudApi.service.getUserInfo(user.uid) }.name)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.profileButton)!!.visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.loginButton)!!.visibility)
    }

    @Test
    fun joinWithTheGoogleAccount() {
        CommunityKit.start()
        val home = home()
        home.findViewById<View>(R.id.loginButton)!!.performClick()
        idle()
        home.findViewById<View>(R.id.siginGoogleButton)!!.performClick()
        answerGoogleSignIn(home)
        assertTrue(idle(5000) { destination(home) == R.id.profileEditorFragment })
        assertFalse(UserRepository.auth.currentUser!!.isAnonymous)
        // The Google account ends up non-anonymous, with a user name starting with Local user.
        assertTrue(UserRepository.getUserName()!!.startsWith("Local user"))
    }

    /** From the profile of the signed-in anonymous user: its hint opens the link sheet, which picks Google. */
    private fun linkWithGoogleFromTheProfile(home: HomeActivity) {
        // The profile of an anonymous account shows the temporary-account hint; clicking it opens
        // the link dialog.
        home.findViewById<View>(R.id.profileButton)!!.performClick()
        idle(1000)
        assertEquals(R.id.profileFragment, destination(home))
        val hint = shown(home).requireView().findViewById<View>(R.id.hintArea)!!
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(home.getString(R.string.temporaryAccountHint), hint.findViewById<TextView>(R.id.message)!!.text.toString())

        hint.performClick()
        idle()
        assertEquals(R.id.linkAccountDialog, destination(home))
        // The button is searched in the dialog's own view, because a dialog's views are outside
        // the activity's window.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.siginGoogleButton)!!.performClick()
        answerGoogleSignIn(home)
    }

    @Test
    fun anAnonymousAccountIsLinkedToTheGoogleAccountFromItsProfile() {
        CommunityKit.start()
        val user = CommunityKit.joinAnonymously()
        val home = home()
        linkWithGoogleFromTheProfile(home)
        // Linking keeps the same uid and makes the account non-anonymous, then home shows the
        // community feed instead of the editor.
        assertTrue(idle(5000) { destination(home) == R.id.communityHomeFragment })
        val account = UserRepository.auth.currentUser!!
        assertFalse(account.isAnonymous)
        assertEquals(user.uid, account.uid)
    }

    @Test
    fun linkingTheGoogleAccountThatAnotherUserHoldsShowsTheCollision() {
        CommunityKit.start()
        // Signs in with Google directly through UserRepository, outside the UI, and returns the
        // uid of that Google account's user.
        fun signInWithGoogle(): String {
            val screen = Robolectric.buildActivity(LocalSignInActivity::class.java, UserRepository.googleSignInClient.signInIntent).setup().get()
            val account = GoogleSignIn.getSignedInAccountFromIntent(shadowOf(screen).resultIntent).result
            return runBlocking { UserRepository.signInWithCredential(GoogleAuthProvider.getCredential(account.idToken!!, null)) }.user!!.uid
        }
        // holder takes the Google account before the anonymous user exists; joinAnonymously then
        // signs holder out.
        val holder = signInWithGoogle()
        val user = CommunityKit.joinAnonymously()
        val home = home()
        linkWithGoogleFromTheProfile(home)
        val collision = home.getString(R.string.account_linking_collision)
        // On a collision a toast appears, the link dialog stays open, and the anonymous account
        // stays signed in unchanged.
        assertTrue(idle(5000) { ShadowToast.getTextOfLatestToast() == collision })
        assertEquals(R.id.linkAccountDialog, destination(home))
        assertTrue(UserRepository.auth.currentUser!!.isAnonymous)
        assertEquals(user.uid, UserRepository.auth.currentUser!!.uid)
        UserRepository.auth.signOut()
        // Signing in with Google again still yields holder's uid, so the failed link left that
        // account where it was.
        assertEquals(holder, signInWithGoogle())
    }

    @Test
    fun aProfileListsTheUsersPacksAndMySetupSharesAndDeletesOne() {
        val app = CommunityKit.start()
        val user = CommunityKit.joinAnonymously("Profiler")
        val keep = CommunityKit.upload(app, "Profiletest Keep", PLAIN_CONFIG)
        val drop = CommunityKit.upload(app, "Profiletest Drop", PLAIN_CONFIG)
        val home = home()
        home.findViewById<View>(R.id.profileButton)!!.performClick()
        idle()
        assertEquals(R.id.profileFragment, destination(home))
        val list = shown(home).requireView().findViewById<RecyclerView>(R.id.feedRv)!!
        fun items() = (list.adapter as FeedListAdapter).currentList
        fun packs() = items().filterIsInstance<FeedItemModel>().map { it.name }.toSet()
        // Compared as sets because only membership matters, not the order the server returns.
        assertTrue(idle(5000) { packs() == setOf(keep.name, drop.name) })
        // (the header counts the packs as the user info has them when the packs arrive)
        assertTrue(items().first() is HeaderFeedItem)

        // The user's own pack opens in My Setup.
        CommunityKit.itemsShowing(list, drop.name).first().findViewById<View>(R.id.preview)!!.performClick()
        idle()
        // The signed-in user's own pack opens in mySetupFragment rather than in the setup details.
        assertEquals(R.id.mySetupFragment, destination(home))
        home.findViewById<View>(R.id.shareButton)!!.performClick()
        // The share button starts a chooser; EXTRA_INTENT holds the wrapped intent that carries
        // the text.
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the pack name, "by" and the author, a fixed phrase ending in a space, a
        // newline, and then the share URL.
        assertEquals("Profiletest Drop by Profiler, made with Icon Pack Studio \n" + drop.shareUrl,
            share.getStringExtra(Intent.EXTRA_TEXT))

        home.findViewById<View>(R.id.deleteButton)!!.performClick()
        idle()
        // button1 is the positive button of the delete confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        assertTrue(idle(5000) { destination(home) == R.id.profileFragment && packs() == setOf(keep.name) })
        // The server's pack list for the user no longer holds the deleted id.
        assertNull(runBlocking { IpsCloudApi.getIpsFromUser(16, user.uid) }.find { it.id == drop.id })
    }
}
