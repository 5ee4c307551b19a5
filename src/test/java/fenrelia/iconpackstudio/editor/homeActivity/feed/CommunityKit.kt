package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.launcher.PrefsHelper
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.api.SharedIconPack
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.revanced.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * What the community tests share: the app started with onboarding done (nobody is signed in, as
 * Host.start() leaves it), the main looper run while the app talks to the local server
 * (Host.cloud()), and packs put on that server the way the app uploads them.
 */
object CommunityKit {

    fun start(): Application {
        val app = Host.start()
        // Frames come with the looper's clock: the progress bars animate on every frame.
        ShadowChoreographer.setPaused(true)
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true)
        idle()
        return app
    }

    /** Runs the main looper (its clock 50 ms a step) until [done] holds or [ms] real ms passed. */
    fun idle(ms: Long = 300, done: () -> Boolean = { false }): Boolean {
        val end = System.nanoTime() + ms * 1_000_000
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun home(intent: Intent? = null): HomeActivity {
        val home = (if (intent == null) Robolectric.buildActivity(HomeActivity::class.java)
        else Robolectric.buildActivity(HomeActivity::class.java, intent)).setup().get()
        idle()
        return home
    }

    fun nav(home: HomeActivity): NavController =
        (home.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController

    fun shown(home: HomeActivity): Fragment =
        (home.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The list item views of [rv] whose text holds [text]. */
    fun itemsShowing(rv: RecyclerView, text: String): List<View> =
        (0 until rv.childCount).map { rv.getChildAt(it) }.filter { texts(it).any { t -> t.contains(text) } }

    fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs in a new anonymous account and registers it on the server, as joining does. */
    fun joinAnonymously(name: String? = null) = runBlocking {
        UserRepository.auth.signOut()
        UserRepository.signInAnonymously()
        UserRepository.createUser()
        if (name != null) UserRepository.updateUserName(name)
        UserRepository.currentUser.value!!
    }

    /** Uploads a pack of the signed-in user as UploadWorker does; [config] is the config JSON. */
    fun upload(app: Application, name: String, config: String, listed: Boolean = true): SharedIconPack = runBlocking {
        val configFile = File(app.cacheDir, "kit.json").apply { writeText(config) }
        val preview = File(app.cacheDir, "kit.png")
        preview.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        IpsCloudApi.uploadIconPack(UserRepository.getIdToken(), name, UserRepository.getUserName()!!, "#336699",
            preview, configFile, listed, null)
    }

    const val PLAIN_CONFIG = """{"title":"Kit","version":16,"background":{},"logo":{"design":{"type":3}},"global":{}}"""
}
