/*
 * Tests of saved icon packs under Robolectric. Each test calls Host.start to get a freshly started
 * Application, then drives SaveDatabase, IconPacksRepository and the name helpers directly and
 * checks the rows, files and names that result. The work helper runs suspend calls on the IO
 * dispatcher while it turns the main looper, so app code that posts back to the main thread can
 * finish. oldDatabase swaps the "ips" database file for one of a chosen schema version before a
 * new SaveDatabase opens it. Steps within a test build on the rows and files that the earlier
 * steps left behind.
 */
package fenrelia.iconpackstudio

import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.editor.uploadActivity.BadWordsHelper
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Saved packs: the database rows, their config and preview files, and the names they take. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavesTest {

    @Test
    fun savesListLoadsRenamesDuplicatesAndDeletesAPack() {
        val app = Host.start()
        val config = IconPackConfig()
        config.setTitle("Neon")
        config.getBackground().getFill().getStartColor().getColor().set(Color.RED)
        val info = SaveInfo("Neon")
        // IconPackSaveData.save is a suspend call, so it goes through work. It must report true
        // once the pack is written, because the next lines expect the row, the config file and the
        // preview to exist.
        assertTrue(work { IconPackSaveData(null, config).save(info) })

        // The row, the config file and the preview picture.
        val database = SaveDatabase(app)
        assertEquals("Neon", database.getSaveById(info.id)!!.name)
        assertTrue(IconPacksRepository.getConfigFile("Neon").exists())
        // The preview has to decode as a picture, not merely exist, so a non-null result from
        // BitmapFactory is the check.
        val preview = IconPacksRepository.getPreviewFile("Neon").readBytes()
        assertNotNull(BitmapFactory.decodeByteArray(preview, 0, preview.size))

        // Library saves (no flag) and saves in use (any flag) are listed apart.
        val inUse = SaveInfo("In use")
        // "In use" gets a config file but no plain save call; the assertions below expect
        // setHomeScreenConfig alone to list it among the flagged saves, while the unflagged "Neon"
        // stays in the library list.
        IconPacksRepository.saveConfig(inUse.configFile, IconPackConfig())
        database.setHomeScreenConfig(inUse, true)
        assertEquals(listOf("Neon"), database.getSaves(false).map { it.name })
        assertEquals(listOf("In use"), database.getSaves(true).map { it.name })

        // Loading a save makes it the app's current pack.
        assertTrue(IconPacksRepository.reloadSave(app, database.getSaveById(info.id)!!))
        val current = AppContext.getInstance().getSaveData()!!
        assertEquals("Neon", current.getIconPackConfig().getTitle())
        assertEquals(Color.RED, current.getIconPackConfig().getBackground().getFill().getStartColor().getColor().get())

        // Rename keeps the row; duplicate adds one with the same settings.
        work { IconPacksRepository.renameSave(database.getSaveById(info.id)!!, "Neon Blue", false) }
        assertEquals("Neon Blue", database.getSaveById(info.id)!!.name)
        assertEquals("Neon Blue", IconPacksRepository.getOrCreateConfig(database.getSaveById(info.id), null).getTitle())
        val copy = database.getSaveById(info.id)!!
        // With true a second row is added. The lines below read copy.id as that new row, since its
        // config comes back titled "Neon Copy" with the red start colour kept.
        work { IconPacksRepository.renameSave(copy, "Neon Copy", true) }
        assertEquals(listOf("Neon Blue", "Neon Copy"), database.getSaves(false).map { it.name })
        val copied = IconPacksRepository.getOrCreateConfig(database.getSaveById(copy.id), null)
        assertEquals("Neon Copy", copied.getTitle())
        assertEquals(Color.RED, copied.getBackground().getFill().getStartColor().getColor().get())

        // Delete removes the row and the pack's folder.
        assertTrue(IconPacksRepository.deleteSave(AppContext.getInstance(), copy))
        assertNull(database.getSaveById(copy.id))
        // The parent of the copy's config path must still be listable (listFiles is not null) and
        // must hold no files after the delete.
        assertFalse(IconPacksRepository.getConfigFile("Neon Copy").parentFile!!.listFiles()!!.isNotEmpty())
        database.close()
    }

    @Test
    fun eachFlagIsHeldByOneSaveAndTheOldSchemaUpgrades() {
        val app = Host.start()
        val database = SaveDatabase(app)
        val first = SaveInfo("First")
        val second = SaveInfo("Second")
        database.save(first, false)
        database.save(second, false)
        // Exporting Second after First leaves only Second exported, while the home-screen and
        // drawer flags can sit on different saves.
        database.setExported(first, true)
        database.setHomeScreenConfig(first, true)
        database.setDrawerConfig(second, true)
        database.setExported(second, true)
        var rows = database.getAllSaves().associateBy { it.name }
        assertFalse(rows["First"]!!.isExported())
        assertTrue(rows["Second"]!!.isExported())
        assertTrue(rows["First"]!!.isHomeScreenConfig())
        assertTrue(rows["Second"]!!.isDrawerConfig())
        // Clearing First's only remaining flag leaves it with none, so hasFlags is false.
        database.setHomeScreenConfig(rows["First"]!!, false)
        rows = database.getAllSaves().associateBy { it.name }
        assertFalse(rows["First"]!!.hasFlags())
        database.close()

        // A version 3 file gains the share_url column and keeps its rows.
        oldDatabase(3, "CREATE TABLE save ( id INTEGER PRIMARY KEY AUTOINCREMENT, name text not null unique, preview_file text not null, config_file text not null, note text default '', flags integer default 0, create_time integer default CURRENT_TIMESTAMP, update_time integer default CURRENT_TIMESTAMP )")
        // Opening a version 3 file keeps its "Kept" row and adds share_url, which reads null for
        // rows that existed before.
        var upgraded = SaveDatabase(app)
        assertEquals(listOf("Kept"), upgraded.getAllSaves().map { it.name })
        assertNull(upgraded.getAllSaves()[0].shareUrl)
        upgraded.close()
        // Older files are dropped, and so is a newer one.
        for (version in intArrayOf(2, 9)) {
            // Version 2 and version 9 both start from the shorter table that has no note, flags or
            // time columns, and both are expected to open with no rows.
            oldDatabase(version, "CREATE TABLE save ( id INTEGER PRIMARY KEY AUTOINCREMENT, name text not null unique, preview_file text not null, config_file text not null )")
            upgraded = SaveDatabase(app)
            assertTrue(upgraded.getAllSaves().isEmpty())
            upgraded.close()
        }
    }

    @Test
    fun namesAreGeneratedCleanAndValidated() {
        val app = Host.start()
        val generator = IconPackNameGenerator()
        // Twenty generated names must each be one capitalised word, optionally followed by one
        // lowercase word, for example "Neon" or "Neon blue".
        repeat(20) {
            val name = runBlocking { generator.generateName() }
            assertTrue(name, name.matches(Regex("[A-Z][a-z]+( [a-z]+)?")))
        }
        val badWords = BadWordsHelper()
        // The word list must be opened before hasBadWord is asked. Of the two names below, only
        // the first is expected to be flagged.
        runBlocking { badWords.openLanguage(AppContext.getInstance()) }
        assertTrue(runBlocking { badWords.hasBadWord("Kami Shitmo") })
        assertFalse(runBlocking { badWords.hasBadWord("Kami Nota") })

        val database = SaveDatabase(app)
        database.save(SaveInfo("Neon"), false)
        database.close()
        val validator = AppUtils.IconPackNameValidator(app)
        // Each validate call sets invalidLength or nameTaken, and getNameError reports on the last
        // call. An empty name fails on length, and so does one character more than maxIpName.
        assertFalse(validator.validate(""))
        assertTrue(validator.invalidLength)
        assertEquals(app.getString(R.string.invalid_name_length), validator.getNameError(app))
        assertFalse(validator.validate("x".repeat(app.resources.getInteger(R.integer.maxIpName) + 1)))
        assertTrue(validator.invalidLength)
        // A saved "Neon" makes " neon" count as taken, despite its leading space and lower case.
        assertFalse(validator.validate(" neon"))
        assertTrue(validator.nameTaken)
        assertEquals(app.getString(R.string.invalid_name_taken), validator.getNameError(app))
        // "unsaved 2" is refused with a fixed message rather than a string resource. The unused
        // "Neon Blue" passes, and getUniqueName turns the taken "Neon" into "Neon 1".
        assertFalse(validator.validate("unsaved 2"))
        assertEquals("You cannot use this name", validator.getNameError(app))
        assertTrue(validator.validate("Neon Blue"))
        assertEquals("Neon 1", validator.getUniqueName("Neon"))
    }

    /** Puts a save file of an older (or newer) schema version in place of the app's. */
    private fun oldDatabase(version: Int, createTable: String) {
        val app = AppContext.getInstance()
        // The file is deleted first so that openOrCreateDatabase builds a new one holding only the
        // table given here.
        app.deleteDatabase("ips")
        val old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ips"), null)
        old.execSQL(createTable)
        old.execSQL("INSERT INTO save (name, preview_file, config_file) VALUES ('Kept', 'Kept', 'Kept')")
        // The version is written as the file's user_version, so the next SaveDatabase open
        // compares that number with its own and upgrades or drops the file.
        old.version = version
        old.close()
    }

    /** Runs app work off the main thread, as the app's coroutines do, while the main looper turns. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> work(block: suspend () -> T): T {
        // The block runs on the IO dispatcher while this thread keeps the main looper idle every 5
        // ms, so main-thread posts that the block waits for are run.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The job has already completed, so await returns at once with the block's value or
        // rethrows its failure.
        return runBlocking { job.await() }
    }
}
