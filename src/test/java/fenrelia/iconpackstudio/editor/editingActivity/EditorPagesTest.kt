/*
 * Runs the editor's option pages under Robolectric through the helpers in EditorDriver: each test
 * starts its own app with one saved pack and opens it from the library. The purchase pref is
 * written before openFromLibrary, which builds the editor. Taps go through the grid cells, the
 * page's selection lists and its buttons. The results are read back from the view model, the
 * pack's config objects, the views the page put in the sheet, and the preview bitmap.
 */
package fenrelia.iconpackstudio.editor.editingActivity

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.icons.SortableItem
import app.launcher.PrefsHelper
import fenrelia.customviews.CustomSeekBar
import fenrelia.customviews.SingleSelectionLayout
import fenrelia.iconpackstudio.TextureManager
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.back
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.cell
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.find
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.openFromLibrary
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.pageViews
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.previewAfter
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.settle
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.startWithPack
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.tapCell
import fenrelia.iconpackstudio.revanced.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorPagesTest {

    @Test
    fun everyPageOpensWithItsControlsAndBackReturnsToTheGrid() {
        val app = startWithPack()
        // Pro bought (test only), so the effect pages open too
        PrefsHelper.writeBooleanPref(app, "purchased_lifetime", true)
        val editor = openFromLibrary(app)
        val opened = HashSet<String>()
        // first with the adaptive design, then with a flat icon (the pages each one allows)
        for (design in listOf(3, 0)) {
            // Logo > Design is opened, the item at position 2 of the first selection list is
            // tapped, and Back leaves the page, so the loop below runs again under the other
            // design.
            if (design == 0) {
                tapCell(editor, 0, 0)
                val types = find<SingleSelectionLayout>(editor.binding.contentContainer).first()
                find<RecyclerView>(types).single().layoutManager!!.findViewByPosition(2)!!.performClick()
                back(editor)
            }
            // withIndex pairs each count with its group, so group 0 gets 8 cells, group 1 gets 6
            // and group 2 gets 8: 22 cells in all.
            for ((group, count) in listOf(8, 6, 8).withIndex()) for (index in 0 until count) {
                val cell = cell(editor, group, index)
                // A cell drawn with alpha below 1 is not opened here and is not counted for this
                // design.
                if (cell.alpha < 1f) continue
                val name = find<TextView>(cell).single().text.toString()
                cell.performClick()
                settle()
                // The cell's label is the assertion message, so a failure names the page. The
                // selected id must equal the cell's index within its group.
                assertEquals(name, index, editor.viewModel.selectedId.value)
                assertEquals(name, find<TextView>(editor.binding.navigationView).single().text.toString())
                assertEquals(View.VISIBLE, editor.binding.fxEditorPanel.visibility)
                assertTrue(name, pageViews(editor).isNotEmpty())
                opened.add("$group/$index")
                back(editor)
                // Back must reset the selection to -1 and bring the selector panel back.
                assertEquals(-1, editor.viewModel.selectedId.value)
                assertEquals(View.VISIBLE, editor.binding.fxSelectorPanel.visibility)
            }
        }
        // The set holds "group/index" keys, so a cell opened under both designs counts once. 22
        // equals 8 + 6 + 8, so every cell must open under at least one of the two designs.
        assertEquals(22, opened.size)
    }

    @Test
    fun texturePageShowsTheChosenTextureAndRandomizesRotation() {
        val app = startWithPack()
        PrefsHelper.writeBooleanPref(app, "purchased_lifetime", true)
        val editor = openFromLibrary(app)
        // This reference is read after the taps, so the assertions pass only if the page writes
        // into this same option object.
        val texture = editor.viewModel.saveData!!.getIconPackConfig().getGlobal().getTextureOption()

        tapCell(editor, 2, 2)
        val list = find<RecyclerView>(find<SingleSelectionLayout>(editor.binding.contentContainer).single()).single()
        // The list is scrolled first so that position 5 is laid out; otherwise findViewByPosition
        // returns null and the !! throws.
        list.scrollToPosition(5)
        settle()
        list.layoutManager!!.findViewByPosition(5)!!.performClick()
        settle()
        // the page lists textures in their own order; the config keeps the texture's code
        val fifth = TextureManager.getTextures()[5] as SortableItem
        // The expected code is the item's priority taken modulo the texture count. For example,
        // with 10 textures a priority of 13 would give code 3.
        assertEquals(fifth.priority % TextureManager.getTextures().size, texture.getTextureCode())
        assertTrue(texture.isEnabled())

        // Randomize: random rotation on, the fixed rotation back to 0 and its slider disabled
        val randomize = find<TextView>(editor.binding.contentContainer).first { it.text == editor.getString(R.string.randomize) }
        (randomize.parent as View).performClick()
        settle()
        assertTrue(texture.randomRotation.getValue())
        assertEquals(0f, texture.getRotation().getValue(), 0f)
        // The second CustomSeekBar on the page is taken as the fixed rotation slider.
        assertFalse(find<CustomSeekBar>(editor.binding.contentContainer)[1].isEnabled)
        back(editor)

        // opened again, the page shows that texture as the chosen one
        tapCell(editor, 2, 2)
        // Reopening builds a fresh list. It is not scrolled, so position 5 must already be laid
        // out after settling.
        val again = find<RecyclerView>(find<SingleSelectionLayout>(editor.binding.contentContainer).single()).single()
        settle()
        assertTrue(again.layoutManager!!.findViewByPosition(5)!!.isSelected)
    }

    @Test
    fun twoFiltersRenderTheIconDifferently() {
        val app = startWithPack()
        PrefsHelper.writeBooleanPref(app, "purchased_lifetime", true)
        val editor = openFromLibrary(app)
        // A copy fixes the pixels at this moment, so later renders cannot change the reference
        // picture.
        val before = editor.binding.preview.iconBitmap.copy(Bitmap.Config.ARGB_8888, false)

        // Effects > Filter: the first two filters of the first group
        tapCell(editor, 2, 7)
        // On the filter page the second selection layout holds the filter list.
        val list = find<RecyclerView>(find<SingleSelectionLayout>(editor.binding.contentContainer)[1]).single()
        list.layoutManager!!.findViewByPosition(0)!!.performClick()
        // previewAfter polls for up to 10 s. If nothing changes it returns the current bitmap, and
        // the assertions below then fail.
        val first = previewAfter(editor, before).copy(Bitmap.Config.ARGB_8888, false)
        assertTrue(editor.viewModel.saveData!!.getIconPackConfig().getGlobal().getLutOption().isEnabled())
        list.layoutManager!!.findViewByPosition(1)!!.performClick()
        assertFalse(first.sameAs(before))
        // The second filter must give a picture different from the first one.
        assertFalse(previewAfter(editor, first).sameAs(first))
    }
}
