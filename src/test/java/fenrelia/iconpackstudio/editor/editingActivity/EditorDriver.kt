package fenrelia.iconpackstudio.editor.editingActivity

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.launcher.PrefsHelper
import fenrelia.iconpackstudio.Host
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test driving of the editor as a user reaches it: onboarding done, a dozen apps on the device, one
 * pack in the library (made from the Adaptive template by the app's own save), opened from the
 * home screen's library tab.
 */
object EditorDriver {

    fun startWithPack(name: String = "My pack"): Application {
        val app = Host.start()
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true)
        Host.installApps(app, 12)
        val config = IconPackRepository("templates", "Adaptive.json").config
        config.setTitle(name)
        runBlocking { IconPackSaveData(null, config).save(SaveInfo(name)) }
        return app
    }

    /** Home, library tab, tap the first pack: returns the editor the tap starts. */
    fun openFromLibrary(app: Application): EditingActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        home.findViewById<View>(R.id.libraryButton)!!.performClick()
        idle()
        // the list's header, then the pack's card
        val list = home.findViewById<RecyclerView>(R.id.saved_items_rv)!!
        list.getChildAt(list.childCount - 1).performClick()
        idle()
        val next = shadowOf(app).nextStartedActivity
        val editor = Robolectric.buildActivity(EditingActivity::class.java, next).setup().get()
        settle()
        // the first-run hint is closed as a user would
        editor.findViewById<View>(R.id.hintCloseButton)!!.performClick()
        idle()
        return editor
    }

    /** The option cell [index] of page group [group] (0 logo, 1 background, 2 effects). */
    fun cell(editor: EditingActivity, group: Int, index: Int): View {
        editor.binding.tabDots.getTabAt(group)!!.select()
        settle()
        val pager = editor.findViewById<ViewPager>(R.id.viewPager)!!
        assertEquals(group, editor.viewModel.getSelectedIndex())
        // the pager keeps the pages beside the shown one: the group's grid starts with its page
        val first = listOf(R.string.page_design, R.string.page_shape, R.string.page_glossy)[group]
        val grid = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
            .first { (it.adapter as OptionsAdapter).currentList[0].optionName == editor.getString(first) }
        grid.scrollToPosition(index)
        idle()
        return grid.layoutManager!!.findViewByPosition(index)!!
    }

    fun tapCell(editor: EditingActivity, group: Int, index: Int) {
        cell(editor, group, index).performClick()
        settle()
    }

    /** The views the open page put in the sheet: its bar, then its controls. */
    fun pageViews(editor: EditingActivity): List<View> {
        val bar = editor.binding.contentBar
        val controls = editor.binding.contentContainer
        return (0 until bar.childCount).map { bar.getChildAt(it) } +
            (0 until controls.childCount).map { controls.getChildAt(it) }
    }

    inline fun <reified T : View> find(root: View): List<T> = findAll(root, T::class.java)

    fun <T : View> findAll(root: View, type: Class<T>): List<T> {
        val out = ArrayList<T>()
        if (type.isInstance(root)) out.add(type.cast(root))
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(findAll(root.getChildAt(i), type))
        return out
    }

    /** Waits for the preview's render thread to show a picture other than [before]. */
    fun previewAfter(editor: EditingActivity, before: Bitmap): Bitmap {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            val now = editor.binding.preview.iconBitmap
            if (now != null && !now.sameAs(before)) return now
            Thread.sleep(20)
        }
        return editor.binding.preview.iconBitmap
    }

    /** A finger put on [bar] at [from] of its width, moved to [to] and lifted. */
    fun drag(bar: View, from: Float, to: Float) {
        // the frame that shows the bar (it measures its track while drawing)
        bar.draw(android.graphics.Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)))
        val y = bar.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            val event = MotionEvent.obtain(t, t, action, bar.width * x, y, 0)
            bar.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the sheet's transitions and animations end. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun back(activity: Activity) {
        activity.onBackPressed()
        settle()
    }
}
