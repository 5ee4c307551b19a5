package fenrelia.iconpackstudio.editor.editingActivity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.launcher.PrefsHelper
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.runBlocking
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
@org.robolectric.annotation.Config(qualifiers = "w400dp-h800dp")
class WalkTest {
    @Test
    fun walk() {
        val app = Host.start()
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true)
        PrefsHelper.writeBooleanPref(app, "purchased_lifetime", true)
        val pm = shadowOf(app.packageManager)
        for (i in 1..12) {
            val c = ComponentName("com.example.app$i", "com.example.app$i.Main")
            pm.addActivityIfNotPresent(c)
            pm.addIntentFilterForActivity(c, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val config = IconPackRepository("templates", "Adaptive.json").config
        config.setTitle("My pack")
        AppContext.getInstance().setSaveData(IconPackSaveData(SaveInfo("My pack"), config))
        val editor = Robolectric.buildActivity(EditingActivity::class.java).setup().get()
        idle()
        editor.binding.preview.iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream("/tmp/i7-icon.png"))
        println("ICON " + editor.binding.preview.iconBitmap.width + " " + Integer.toHexString(editor.binding.preview.iconBitmap.getPixel(editor.binding.preview.iconBitmap.width / 2, editor.binding.preview.iconBitmap.width / 2)))
        val pv = editor.binding.preview
        println("PV " + pv.width + "x" + pv.height + " d=" + pv.drawable + " " + pv.drawable?.intrinsicWidth + " bg=" + pv.background + " scale=" + pv.scaleX + " alpha=" + pv.alpha + " vis=" + pv.visibility)
        val pb = Bitmap.createBitmap(pv.width, pv.height, Bitmap.Config.ARGB_8888); pv.draw(Canvas(pb)); pb.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream("/tmp/i7-pv.png"))
        fun dump(v: View, d: String) {
            val loc = IntArray(2); v.getLocationInWindow(loc)
            println("V $d${v.javaClass.simpleName} id=${try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "-" }} ${loc[0]},${loc[1]} ${v.width}x${v.height} vis=${v.visibility} bg=${v.background} fg=${v.foreground} a=${v.alpha}")
            if (v is ViewGroup) for (k in 0 until v.childCount) dump(v.getChildAt(k), "$d  ")
        }
        dump(editor.window.decorView, "")
        for (t in 0..4) {
        if (t > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        for (vv in listOf<View>(editor.window.decorView, editor.binding.rootLayout, pv)) {
            val bb = Bitmap.createBitmap(vv.width, vv.height, Bitmap.Config.ARGB_8888); vv.draw(Canvas(bb))
            val loc = IntArray(2); vv.getLocationInWindow(loc)
            println("PIX $t " + vv.javaClass.simpleName + " " + Integer.toHexString(bb.getPixel(200 - loc[0], 248 - loc[1])) + " hint=" + editor.binding.hintDialog.visibility + " " + editor.binding.hintDialog.animation)
        }
        }
        val tv = editor.binding.previewTouchArea
        println("TV " + tv.width + "x" + tv.height + " bg=" + tv.background)
        val pager = editor.findViewById<ViewPager>(R.id.viewPager)!!
        for (g in 0..2) {
            pager.currentItem = g
            idle()
            val n = if (g == 1) 6 else 8
            for (i in 0 until n) {
                try {
                    val rv = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
                        .first { (it.adapter as OptionsAdapter).currentList == pageList(editor, g) }
                    rv.scrollToPosition(i); idle(); println("RV " + rv.width + "x" + rv.height + " c=" + rv.childCount + " n=" + rv.adapter!!.itemCount + " pager=" + pager.width + "x" + pager.height + " " + pager.childCount)
                    val vh = object { val itemView = rv.layoutManager!!.findViewByPosition(i)!! }
                    vh.itemView.performClick()
                    idle()
                    println("PAGE $g/$i selected=" + editor.viewModel.selectedId.value + " editor=" + editor.binding.contentContainer.childCount + " bar=" + editor.binding.contentBar.childCount)
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
                    shot(editor, "p$g-$i")
                    val pv2 = editor.binding.preview
                    val pb2 = Bitmap.createBitmap(pv2.width, pv2.height, Bitmap.Config.ARGB_8888); pv2.draw(Canvas(pb2)); pb2.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream("/tmp/i7-pv$g-$i.png"))
                } catch (e: Throwable) {
                    println("PAGE $g/$i FAILED"); e.printStackTrace(System.out)
                }
                try { editor.onBackPressed(); idle(); editor.onBackPressed(); idle() } catch (e: Throwable) { println("BACK FAILED"); e.printStackTrace(System.out) }
                editor.viewModel.selectedId.value = -1; editor.viewModel.progress.value = 0; editor.viewModel.hasChanges.value = false
                idle()
            }
        }
    }

    private fun pageList(e: EditingActivity, g: Int): Any? {
        val f = EditingActivity::class.java.getDeclaredField("adapter"); f.isAccessible = true
        val a = f.get(e) as EditingAdapter
        val pl = EditingAdapter::class.java.getDeclaredField("pageLists"); pl.isAccessible = true
        return (pl.get(a) as List<*>)[g]
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shot(a: Activity, name: String) {
        val root = a.window.decorView
        val b = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(b))
        FileOutputStream(File("/tmp/i7-$name.png")).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
