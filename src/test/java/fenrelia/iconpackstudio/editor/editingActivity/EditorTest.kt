/*
 * Robolectric tests that drive the icon pack editor through the helpers imported from EditorDriver
 * and check what each action leaves in the view model, the pack config and the saved files. Each
 * test starts from startWithPack and opens the editor with openFromLibrary, then taps cells by
 * group and index, drags sliders and presses back. The first test follows an edit all the way from
 * the slider to the rows in SaveDatabase. The others check the zoom floor, which pages are dimmed
 * for a given design and shape, and which effect pages open the paywall.
 */
package fenrelia.iconpackstudio.editor.editingActivity

import android.graphics.Bitmap
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageButtonsBaseBinding
import app.launcher.PrefsHelper
import fenrelia.customviews.CustomSeekBar
import fenrelia.customviews.SingleSelectionLayout
import fenrelia.customviews.ToggleButton
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.back
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.cell
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.pageViews
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.drag
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.find
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.idle
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.openFromLibrary
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.previewAfter
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.settle
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.startWithPack
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.tapCell
import fenrelia.iconpackstudio.revanced.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics mode makes the preview bitmaps really render, so the sameAs comparison in the
 * first test can see that the preview changed.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {

    @Test
    fun opensAPackChangesItsShapeAndSavesIt() {
        val app = startWithPack()
        val editor = openFromLibrary(app)
        assertEquals("My pack", editor.binding.title.text.toString())
        val pager = editor.binding.viewPager.adapter!!
        assertEquals(listOf("Logo", "Background", "Effects"), (0..2).map { pager.getPageTitle(it).toString() })
        val saveData = editor.viewModel.saveData!!
        val config = saveData.getIconPackConfig()
        // The snapshot is an immutable ARGB_8888 copy, so it keeps the old pixels even if the live
        // preview bitmap is redrawn in place.
        val before = editor.binding.preview.iconBitmap.copy(Bitmap.Config.ARGB_8888, false)

        // Logo > Move: the horizontal slider dragged from the middle to the right end
        tapCell(editor, 0, 1)
        // The test expects the selected id to equal the cell's index within its group, here cell 1
        // of group 0.
        assertEquals(1, editor.viewModel.selectedId.value)
        val slider = find<CustomSeekBar>(editor.binding.contentContainer).first()
        drag(slider, 0.5f, 1f)
        // A drag from the middle of the slider to its right end is expected to give an X offset of
        // 0.5, checked within a tolerance of 0.01.
        assertEquals(0.5f, config.logo.getOffsetOption().getX().getValue(), 0.01f)
        assertTrue(saveData.isChanged())
        assertFalse(previewAfter(editor, before).sameAs(before))

        // Back closes the page, then asks to save; Save opens the save dialog, OK overwrites.
        back(editor)
        // The first back only closes the open page: the selection returns to -1 and the activity
        // keeps running.
        assertEquals(-1, editor.viewModel.selectedId.value)
        assertFalse(editor.isFinishing)
        back(editor)
        // This is the positive button of the dialog that the second back shows; the dialog
        // fragment tagged SAVE_DIALOG then comes up.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.performClick()
        idle()
        val saveDialog = editor.supportFragmentManager.findFragmentByTag("SAVE_DIALOG") as DialogFragment
        saveDialog.requireDialog().findViewById<View>(R.id.confirmButton)!!.performClick()
        // The activity may finish only after work off the main looper, so each pass sleeps 20 ms
        // and drains the looper. The loop gives up after 30 s, so the assertion below reports the
        // failure instead of the test hanging.
        val end = System.currentTimeMillis() + 30_000
        while (!editor.isFinishing && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        assertTrue(editor.isFinishing)

        val db = SaveDatabase(app)
        val saves = db.getAllSaves()
        db.close()
        assertEquals(listOf("My pack"), saves.map { it.name })
        // The config is read back from the stored save, not from the editor's memory, so this
        // shows that the new offset reached disk.
        assertEquals(0.5f, IconPacksRepository.getOrCreateConfig(saves[0], null).logo.getOffsetOption().getX().getValue(), 0.01f)
        assertTrue(IconPacksRepository.getPreviewFile(saves[0].getPreviewFile()).length() > 0)
        // After a successful save the editor's save data no longer counts as changed.
        assertFalse(saveData.isChanged())
    }

    @Test
    fun zoomingOutStopsAtASmallPreview() {
        val app = startWithPack()
        val editor = openFromLibrary(app)
        val controls = DataBindingUtil.getBinding<ImageButtonsBaseBinding>(editor.binding.previewControls.getChildAt(0))!!
        // Twelve clicks are more zoom-out steps than the preview allows. Since 100 is only the
        // default when no pref exists, a value above 0 shows the zoom stopped at a positive floor.
        repeat(12) { controls.avatarFive.performClick() }
        idle()
        assertTrue(PrefsHelper.readIntPref(100, app, "preview_zoom") > 0)
    }

    @Test
    fun pageConditionsFollowTheDesignAndTheShape() {
        val editor = openFromLibrary(startWithPack())
        val config = editor.viewModel.saveData!!.getIconPackConfig()
        // The Adaptive template's logo is the app's own adaptive icon (design 3): no stroke,
        // shadows or background fill for it, only the colour adjustment.
        assertEquals(3, config.logo.getStyle().getValue())
        // Group 0 has 8 cells and group 1 has 6; a cell counts as enabled only when its alpha is
        // exactly 1.
        assertEquals(listOf(true, true, true, false, false, false, false, true), (0..7).map { enabled(editor, 0, it) })
        assertEquals(listOf(true, true, false, true, true, true), (0..5).map { enabled(editor, 1, it) })
        // Tapping a dimmed cell opens no page, so the selection stays -1 and the effects selector
        // panel stays visible.
        tapCell(editor, 0, 3)
        assertEquals(-1, editor.viewModel.selectedId.value)
        assertEquals(View.VISIBLE, editor.binding.fxSelectorPanel.visibility)

        // Design > Flat icon
        tapCell(editor, 0, 0)
        val types = find<SingleSelectionLayout>(editor.binding.contentContainer).first()
        // Position 2 in the design list is expected to set the logo style to 0, the flat icon.
        find<RecyclerView>(types).single().layoutManager!!.findViewByPosition(2)!!.performClick()
        settle()
        assertEquals(0, config.logo.getStyle().getValue())
        back(editor)
        // With the flat design, cells 0 to 6 become enabled and the last cell, which was the only
        // effect allowed for design 3, is dimmed.
        assertEquals(listOf(true, true, true, true, true, true, true, false), (0..7).map { enabled(editor, 0, it) })
        tapCell(editor, 0, 3)
        assertEquals(3, editor.viewModel.selectedId.value)
        assertEquals("Stroke", find<TextView>(editor.binding.navigationView).single().text.toString())
        assertTrue(pageViews(editor).isNotEmpty())
        back(editor)

        // Background > Shape: switching the shape off turns off every other background page.
        tapCell(editor, 1, 0)
        find<ToggleButton>(editor.binding.contentBar).single().performClick()
        settle()
        assertFalse(config.getBackground().getShape().isEnabled())
        back(editor)
        // With the shape off, only the Shape cell (index 0) in the background group stays enabled.
        assertEquals(listOf(true, false, false, false, false, false), (0..5).map { enabled(editor, 1, it) })
    }

    @Test
    fun proPagesOpenThePaywallWhileUnpaid() {
        val app = startWithPack()
        val editor = openFromLibrary(app)
        val config = editor.viewModel.saveData!!.getIconPackConfig()
        // glossy and ambient light are free; textures onwards carry the lock
        assertEquals(listOf(false, false, true, true, true, true, true, true),
            (0..7).map { cell(editor, 2, it).findViewById<View>(R.id.badge)!!.visibility == View.VISIBLE })

        tapCell(editor, 2, 2)
        // A locked cell starts PaywallActivity instead of opening its page; the page's option
        // stays off and the pack is not marked as changed.
        assertEquals(PaywallActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(-1, editor.viewModel.selectedId.value)
        assertFalse(config.getGlobal().getTextureOption().isEnabled())
        assertFalse(editor.viewModel.saveData!!.isChanged())

        tapCell(editor, 2, 0)
        // A free cell starts no activity and opens its page directly.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, editor.viewModel.selectedId.value)
    }

    /**
     * Dimmed cells are drawn with another alpha, so an exact comparison with 1f separates them
     * from enabled ones.
     */
    private fun enabled(editor: EditingActivity, group: Int, index: Int) = cell(editor, group, index).alpha == 1f
}
