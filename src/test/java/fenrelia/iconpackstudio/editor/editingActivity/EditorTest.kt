package fenrelia.iconpackstudio.editor.editingActivity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.launcher.PrefsHelper
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {

    @Test
    fun editPack() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = Host.start()
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true)
        val pm = shadowOf(app.packageManager)
        for (i in 1..12) {
            val c = ComponentName("com.example.app$i", "com.example.app$i.Main")
            pm.addActivityIfNotPresent(c)
            pm.addIntentFilterForActivity(c, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val config = IconPackRepository("templates", "Adaptive.json").config
        config.setTitle("My pack")
        runBlocking { IconPackSaveData(null, config).save(SaveInfo("My pack")) }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<android.view.View>(R.id.libraryButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.findViewById<RecyclerView>(R.id.saved_items_rv)!!
        println("items " + list.adapter?.itemCount + " children " + list.childCount)
        for (i in 0 until list.childCount) list.getChildAt(i).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        println("next " + next)
        val editor = Robolectric.buildActivity(EditingActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shot(editor, "editor0")
    }

    private fun shot(a: Activity, name: String) {
        val root = a.window.decorView
        val b = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(b))
        FileOutputStream(File("/tmp/i7-$name.png")).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
