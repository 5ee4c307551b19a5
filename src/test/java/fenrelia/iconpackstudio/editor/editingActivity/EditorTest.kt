package fenrelia.iconpackstudio.editor.editingActivity

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.DialogFragment
import fenrelia.customviews.CustomSeekBar
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.back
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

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
        val before = editor.binding.preview.iconBitmap.copy(Bitmap.Config.ARGB_8888, false)

        // Logo > Move: the horizontal slider dragged from the middle to the right end
        tapCell(editor, 0, 1)
        assertEquals(1, editor.viewModel.selectedId.value)
        val slider = find<CustomSeekBar>(editor.binding.contentContainer).first()
        drag(slider, 0.5f, 1f)
        assertEquals(0.5f, config.logo.getOffsetOption().getX().getValue(), 0.01f)
        assertTrue(saveData.isChanged())
        assertFalse(previewAfter(editor, before).sameAs(before))

        // Back closes the page, then asks to save; Save opens the save dialog, OK overwrites.
        back(editor)
        assertEquals(-1, editor.viewModel.selectedId.value)
        assertFalse(editor.isFinishing)
        back(editor)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.performClick()
        idle()
        val saveDialog = editor.supportFragmentManager.findFragmentByTag("SAVE_DIALOG") as DialogFragment
        saveDialog.requireDialog().findViewById<View>(R.id.confirmButton)!!.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!editor.isFinishing && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        assertTrue(editor.isFinishing)

        val db = SaveDatabase(app)
        val saves = db.getAllSaves()
        db.close()
        assertEquals(listOf("My pack"), saves.map { it.name })
        assertEquals(0.5f, IconPacksRepository.getOrCreateConfig(saves[0], null).logo.getOffsetOption().getX().getValue(), 0.01f)
        assertTrue(File(saves[0].getPreviewFile()).length() > 0)
        assertFalse(saveData.isChanged())
    }
}
