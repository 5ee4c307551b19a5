/*
 * Drives the save dialog, the launcher apply request, the colour panel, the preview screen and two
 * pickers, each test starting from a freshly saved pack. Robolectric does not chain activities
 * here. Each test takes the intent the previous screen started, builds that activity itself, and
 * returns a picker's result with receiveResult. Asynchronous work is awaited with waitFor, which
 * runs the main looper between checks until a value appears or 30 s pass. Results are checked in
 * the save database through saves(), in the live config objects, and in the preview bitmap.
 */
package fenrelia.iconpackstudio.editor.editingActivity

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import fenrelia.colorPicker.ImageColorPickerActivity
import fenrelia.colorPicker.mixed.ColorManagementPanel
import fenrelia.customviews.ColorSelectorLayout
import fenrelia.customviews.SingleSelectionLayout
import fenrelia.customviews.ToggleButton
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.IconPackPickerActivity
import fenrelia.iconpackstudio.editor.configPickerActivity.ConfigPickerActivity
import fenrelia.iconpackstudio.editor.configPickerActivity.IconPickerActivity
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.back
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.find
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.idle
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.openFromLibrary
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.previewAfter
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.settle
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.startWithPack
import fenrelia.iconpackstudio.editor.editingActivity.EditorDriver.tapCell
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.editor.previewActivity.JoinActivity
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import java.time.Duration

/**
 * The save dialog's save as (its name checks) and apply, the colour panel and picker, the preview
 * screen, and the pickers the editors' own buttons start (requests 5962 and 5961).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorSaveTest {

    @Test
    fun saveAsRefusesAnEmptyOrTakenNameThenWritesANewPack() {
        val app = startWithPack()
        val editor = openFromLibrary(app)
        // A second pack named "Other" is saved so that the taken-name check has a name to collide
        // with.
        val other = IconPackRepository("templates", "Adaptive.json").config
        other.setTitle("Other")
        runBlocking { IconPackSaveData(null, other).save(SaveInfo("Other")) }
        // Background > Shape switched off, then Back twice: the page, then the leave question
        tapCell(editor, 1, 0)
        // Switching Shape off is the unsaved change that makes Back ask the leave question.
        find<ToggleButton>(editor.binding.contentBar).single().performClick()
        back(editor)
        back(editor)
        // The leave question's positive button leads to the save dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.performClick()
        idle()
        val saveDialog = (editor.supportFragmentManager.findFragmentByTag("SAVE_DIALOG") as DialogFragment).requireDialog()
        saveDialog.findViewById<View>(R.id.chkSaveAs)!!.performClick()
        saveDialog.findViewById<View>(R.id.confirmButton)!!.performClick()
        // The name dialog is not there at once. waitFor polls until the latest dialog is one that
        // holds the name field.
        val nameDialog = waitFor { ShadowDialog.getLatestDialog().takeIf { it.findViewById<View>(R.id.ipName) != null } }
        val name = nameDialog.findViewById<EditText>(R.id.ipName)!!
        val til = nameDialog.findViewById<TextInputLayout>(R.id.nameTil)!!
        val save = nameDialog.findViewById<View>(R.id.positiveButton)!!
        // The field starts filled with the current pack's title.
        assertEquals("My pack", name.text.toString())

        // An empty name must give the length error, and "other" in lower case must give the taken
        // error, so the taken check has to ignore case. In both cases Save stays disabled and a
        // click leaves the dialog open.
        for ((typed, error) in listOf("" to R.string.invalid_name_length, "other" to R.string.invalid_name_taken)) {
            name.setText(typed)
            assertEquals(editor.getString(error), til.error.toString())
            assertFalse(save.isEnabled)
            save.performClick()
            idle()
            assertTrue(nameDialog.isShowing)
        }
        // No refused attempt may write a save.
        assertEquals(listOf("My pack", "Other"), saves(app).map { it.name }.sorted())

        name.setText("New pack")
        // A valid, unused name clears the error.
        assertNull(til.error)
        save.performClick()
        // takeIf turns false into null, so waitFor keeps polling until the editor is finishing.
        waitFor { editor.isFinishing.takeIf { it } }
        val all = saves(app)
        assertEquals(listOf("My pack", "New pack", "Other"), all.map { it.name }.sorted())
        val made = all.single { it.name == "New pack" }
        // The new pack carries the change (Shape off), while the original pack keeps Shape on.
        assertFalse(IconPacksRepository.getOrCreateConfig(made, null).getBackground().getShape().isEnabled())
        assertTrue(IconPacksRepository.getOrCreateConfig(all.single { it.name == "My pack" }, null).getBackground().getShape().isEnabled())
        // Saving as must also write a non-empty preview image for the new pack.
        assertTrue(IconPacksRepository.getPreviewFile(made.getPreviewFile()).length() > 0)
    }

    @Test
    fun applyWithNoAnswerFromTheLauncherOpensItsThemeSettings() {
        val app = startWithPack()
        // The home app (chosen over the stock one) is the premium launcher, an old one: no settings provider, no confirmation.
        val pm = shadowOf(app.packageManager)
        val home = ComponentName("fenrelia.flowerfree", "fenrelia.flowerfree.Home")
        pm.addActivityIfNotPresent(home)
        pm.addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT); priority = 1 })
        val editor = openFromLibrary(app)
        editor.binding.previewButton.performClick()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        preview.binding.titleText.performClick()
        idle()
        val dialog = (preview.supportFragmentManager.findFragmentByTag("SAVE_DIALOG") as DialogFragment).requireDialog()
        // In this dialog the save row is hidden, and confirm stays disabled until a placement such
        // as the home screen is checked.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.save)!!.visibility)
        val confirm = dialog.findViewById<View>(R.id.confirmButton)!!
        assertFalse(confirm.isEnabled)
        dialog.findViewById<View>(R.id.chkHomeScreen)!!.performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        // The request is a broadcast. Its extras name the requesting package and the chosen
        // placement.
        val asked = waitFor { shadowOf(app).broadcastIntents.firstOrNull { it.action == "fenrelia.icongenerator.igRequiresUpdate" } }
        assertEquals(app.packageName, asked.getStringExtra("requester"))
        assertEquals("homescreen", asked.getStringExtra("placement"))
        // No new pack is made: the single save record is flagged for the home screen only.
        val saved = saves(app).single()
        assertTrue(saved.isHomeScreenConfig)
        assertFalse(saved.isDrawerConfig)
        // The latest dialog is cast to ProgressDialog, so any other kind of dialog fails here with
        // a ClassCastException.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        assertEquals("Sending request", shadowOf(progress as android.app.ProgressDialog).message.toString())
        assertFalse(dialog.isShowing)

        // no confirmation within 2 s: the launcher's own theme settings open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("fenrelia.smartlauncher.setGSLTHEME", settings.action)
        assertEquals("fenrelia.iconpackstudio", settings.getStringExtra("package"))
        // The flags are compared exactly: both flags must be set and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, settings.flags)
        assertFalse(progress.isShowing)
    }

    @Test
    fun aColourSetInThePanelAndOnePickedFromTheWallpaperGoIntoTheConfig() {
        val app = startWithPack()
        // A solid red wallpaper makes any point picked from it red.
        val red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        WallpaperManager.getInstance(app).setBitmap(red)
        val editor = openFromLibrary(app)
        val fill = editor.viewModel.saveData!!.getIconPackConfig().logo.getFill()
        // Logo > Fill, its first colour: the colour panel opens on the fill's start colour
        tapCell(editor, 0, 2)
        val colours = find<ColorSelectorLayout>(editor.binding.fxEditorPanel).single()
        // The first entry of the colour list is the fill's start colour.
        find<RecyclerView>(colours).single().getChildAt(0).performClick()
        settle()
        val panel = find<ColorManagementPanel>(editor.binding.fxEditorPanel).single()
        // assertSame needs the panel to hold the fill's own option object, not a copy, so edits in
        // the panel reach the config.
        assertSame(fill.getStartColor(), panel.currentColorOption)
        val before = editor.binding.preview.iconBitmap.copy(Bitmap.Config.ARGB_8888, false)

        val hex = panel.findViewById<EditText>(R.id.hexValue)!!
        hex.setText("#FF00FF00")
        // Typing alone is not enough here: the Done action is what commits the value. 0xFF00FF00
        // is opaque green in ARGB.
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE)
        settle()
        assertEquals(0xFF00FF00.toInt(), fill.getStartColor().getColor().getValue())
        assertFalse(previewAfter(editor, before).sameAs(before))

        // The picker button opens the wallpaper picker for request 112; its colour comes back.
        panel.findViewById<View>(R.id.picker)!!.performClick()
        // The picker button must start an activity for result with request code 112.
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(112, request.requestCode)
        val picker = Robolectric.buildActivity(ImageColorPickerActivity::class.java, request.intent).setup().get()
        idle()
        val frame = picker.findViewById<View>(R.id.colorPicker)!!
        // A press and a release at the centre of the picker view. On the uniform red wallpaper any
        // point yields red.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, frame.width / 2f, frame.height / 2f, 0)
            frame.dispatchTouchEvent(event)
            event.recycle()
        }
        // Picking must finish the picker with RESULT_OK. The colour travels in the "color" extra,
        // and its 0 default makes a missing extra fail the check.
        shadowOf(picker).clickMenuItem(R.id.pick)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(Color.RED, result.getIntExtra("color", 0))
        // The result is handed to the editor by hand, and it must overwrite the green set above.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result)
        settle()
        assertEquals(Color.RED, fill.getStartColor().getColor().getValue())
    }

    @Test
    fun thePreviewShowsThePackOnTheInstalledAppsAndOffersSaveAndPublish() {
        val app = startWithPack()
        val editor = openFromLibrary(app)
        editor.binding.previewButton.performClick()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val grid = preview.binding.iconGrid
        // The grid fills asynchronously, so waitFor polls until the adapter has at least one item.
        waitFor { grid.adapter.count.takeIf { it > 0 } }
        val launchable = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
        // The grid must have one cell per launchable activity the package manager reports, and
        // that list must include all 12 installed example apps.
        assertEquals(launchable.size, grid.adapter.count)
        assertTrue((1..12).all { i -> launchable.any { it.activityInfo.packageName == "com.example.app$i" } })
        // each cell shows the app's icon as the pack draws it
        val cell = grid.adapter.getView(0, null, grid) as ImageView
        // Icons are drawn asynchronously, so the cell is polled until its drawable is a
        // BitmapDrawable with a bitmap.
        val icon = waitFor { (cell.drawable as? BitmapDrawable)?.bitmap }
        assertEquals(PreviewActivity.iconSize, icon.width)
        assertEquals(View.GONE, preview.binding.progressBar.visibility)

        // Save: the save dialog with its overwrite / save-as choice
        preview.binding.footerText.performClick()
        idle()
        val save = (preview.supportFragmentManager.findFragmentByTag("SAVE_DIALOG") as DialogFragment)
        // Opened from the preview for an existing pack, the save dialog shows the overwrite row.
        assertEquals(View.VISIBLE, save.requireDialog().findViewById<View>(R.id.rowOverwrite)!!.visibility)
        save.requireDialog().findViewById<View>(R.id.cancelButton)!!.performClick()
        idle()
        // Publish, signed out and nothing unsaved: the sign-in screen
        preview.binding.subtitleText.performClick()
        assertEquals(JoinActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theOtherIconPackSourceAsksForAPackAndUsesTheOneChosen() {
        val app = startWithPack()
        val pm = shadowOf(app.packageManager)
        // Three registrations: a pack with the themes action, the locked pack with the same
        // action, and a main activity of the locked pack carrying the do-not-edit category.
        // Component names end in ".Theme" for the themes action and ".Main" otherwise, so the
        // locked pack gets two activities.
        for ((pack, filter) in listOf("com.example.pack" to "org.adw.launcher.THEMES", "com.example.locked" to "org.adw.launcher.THEMES",
                "com.example.locked" to "fenrelia.iconpackstudio.DO_NOT_ALLOW_EDITING")) {
            val c = ComponentName(pack, if (filter.startsWith("org")) "$pack.Theme" else "$pack.Main")
            pm.addActivityIfNotPresent(c)
            pm.addIntentFilterForActivity(c, IntentFilter(if (filter.startsWith("org")) filter else Intent.ACTION_MAIN).apply {
                if (!filter.startsWith("org")) addCategory(filter) })
        }
        val editor = openFromLibrary(app)
        val design = editor.viewModel.saveData!!.getIconPackConfig().logo.getDesign()
        // Logo > Design, type "Other icon pack" (the last one)
        tapCell(editor, 0, 0)
        val types = find<SingleSelectionLayout>(editor.binding.contentContainer).first()
        val list = find<RecyclerView>(types).single()
        list.scrollToPosition(4)
        idle()
        list.layoutManager!!.findViewByPosition(4)!!.performClick()
        settle()
        // The design's source changes as soon as the type is tapped, before any pack is chosen,
        // and the picker is then started with request 5962.
        assertEquals(5, design.getSource())
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(5962, request.requestCode)

        val picker = Robolectric.buildActivity(IconPackPickerActivity::class.java, request.intent).setup().get()
        val packs = picker.binding.recycleView
        // Both packages carry the themes action, so the list must end with exactly two rows.
        waitFor { packs.adapter!!.itemCount.takeIf { it == 2 } }
        settle()
        val rows = (0 until 2).map { packs.layoutManager!!.findViewByPosition(it)!! }
        // The locked pack is refused with a toast, and the picker stays open.
        rows.single { find<TextView>(it).any { t -> t.text == "com.example.locked" } }.performClick()
        assertEquals("The author didn't authorize modifications", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        rows.single { find<TextView>(it).any { t -> t.text == "com.example.pack" } }.performClick()
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        assertEquals("com.example.pack", result.getStringExtra("EXTRA_ICON_PACK_PACKAGENAME"))
        // The picker's own result code is passed through, so the editor applies the pack only if
        // the picker reported success.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).resultCode, result)
        settle()
        assertEquals("com.example.pack", design.getText().getValue())
        // Choosing a pack must mark the save data as changed.
        assertTrue(editor.viewModel.saveData!!.isChanged())
    }

    @Test
    fun aPictureFromFileForOneIconIsKeptAndShown() {
        val app = startWithPack()
        // A launcher asks for one app's icon, the user picks the pack to edit it with.
        val ask = Intent().setClassName(app, IconPickerActivity::class.java.name).putExtra("packagename", "com.example.app1")
            .putExtra("activityname", "com.example.app1.Main").putExtra("userid", 0)
        // The trampoline starts the config picker for result, and that started intent is reused to
        // build the picker.
        val trampoline = Robolectric.buildActivity(IconPickerActivity::class.java, ask).setup().get()
        val configs = Robolectric.buildActivity(ConfigPickerActivity::class.java,
            shadowOf(trampoline).nextStartedActivityForResult.intent).setup().get()
        val packs = configs.findViewById<RecyclerView>(R.id.recycleView)!!
        // waitFor polls until the list has a second row, which is then tapped. The started intent
        // then opens the single-icon editor.
        waitFor { packs.getChildAt(1) }.performClick()
        idle()
        val editor = Robolectric.buildActivity(SingleEditingActivity::class.java,
            shadowOf(configs).nextStartedActivityForResult.intent).setup().get()
        settle()
        // Logo > Design, type "From file" (the first here)
        val pager = editor.binding.viewPager
        // The logo grid is found as the driver's cell helper finds one: the pager page whose first
        // option is the Design page.
        val logo = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
            .first { (it.adapter as OptionsAdapter).currentList[0].optionName == editor.getString(R.string.page_design) }
        logo.getChildAt(0).performClick()
        settle()
        val types = find<SingleSelectionLayout>(editor.binding.contentContainer).first()
        val list = find<RecyclerView>(types).single()
        list.scrollToPosition(0)
        idle()
        list.layoutManager!!.findViewByPosition(0)!!.performClick()
        settle()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(5961, request.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The request for a file must be an ACTION_GET_CONTENT intent with code 5961, and the
        // design's source changes at once, before any file comes back.
        assertEquals(4, editor.viewModel.saveData!!.getIconPackConfig().logo.getDesign().getSource())

        // A file that is no picture is passed over without a crash.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected instead of ending the run. The
        // previous handler is put back before the final check.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        // A text file is returned as the picked content, served through the app's FileProvider
        // authority (package name plus ".provider").
        val notes = java.io.File(app.cacheDir, "notes.txt").apply { writeText("not a picture") }
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, app.packageName + ".provider", notes)))
        val picture = java.io.File(app.cacheDir, "picked.png")
        picture.outputStream().use {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val uri = FileProvider.getUriForFile(app, app.packageName + ".provider", picture)
        val before = editor.binding.preview.iconBitmap.copy(Bitmap.Config.ARGB_8888, false)
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Polls until a non-empty temp.png exists in the cache, then decodes it. Its centre pixel
        // must be the blue of the picked file.
        val kept = waitFor { java.io.File(app.cacheDir, "temp.png").takeIf { it.length() > 0 } }.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(Color.BLUE, kept.getPixel(16, 16))
        // The preview must also change to show the new picture.
        waitFor { editor.binding.preview.iconBitmap?.takeIf { !it.sameAs(before) } }
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // The copy is taken under the same lock the handler uses, since other threads may add to
        // the list.
        assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
    }

    /**
     * Opens the save database, reads every save record and closes the database before returning.
     */
    private fun saves(app: android.app.Application): List<SaveInfo> {
        val db = SaveDatabase(app)
        return db.getAllSaves().also { db.close() }
    }

    /**
     * Each round runs the main looper so posted work completes, then sleeps 20 ms so background
     * threads can progress. A null result means the value is not there yet. After 30 s an
     * AssertionError ends the test.
     */
    private fun <T> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
