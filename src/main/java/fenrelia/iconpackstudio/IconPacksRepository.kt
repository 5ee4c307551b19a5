/*
 * Stores each icon pack config as JSON and its preview as PNG inside a per-name folder under
 * IconPackSaveData.configsDir, and handles loading, creating, reloading, renaming and deleting
 * saves. A config name goes through AppUtils.sanitizeFileName and becomes both the folder name and
 * the file base name, giving configsDir/<sanitized>/<sanitized>.json and .png. Loading goes
 * through parseIpsFile, which checks the format version before building an IconPackConfig.
 * loadConfig turns every failure into null, and the getOrCreate methods then write a default
 * config under that name. Renames and deletes update the SaveDatabase row along with the folder.
 */
package fenrelia.iconpackstudio

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.editor.PreviewGenerator
import graphics.BitmapFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object IconPacksRepository {

    private const val TAG = "IconPackRepository"

    /**
     * Throws on an empty name and creates the folder on first use, so every path built from it has
     * an existing parent.
     */
    private fun getOrCreateSaveDir(confName: String): File {
        if (confName == "") throw RuntimeException("invalid confName")
        val sanitizedName = AppUtils.sanitizeFileName(confName)

        return File(IconPackSaveData.configsDir, sanitizedName).also {
            if (it.exists().not()) it.mkdirs()
        }
    }

    /**
     * Building this path creates the save folder as a side effect, even when the caller only
     * checks whether the file exists.
     */
    fun getConfigFile(confName: String): File {
        if (confName == "") throw RuntimeException("invalid confName")
        val sanitizedName = AppUtils.sanitizeFileName(confName)

        return File(getOrCreateSaveDir(sanitizedName), "${sanitizedName}.json")
    }

    @JvmStatic
    fun getPreviewFile(confName: String): File {
        if (confName == "") throw RuntimeException("invalid confName")
        val sanitizedName = AppUtils.sanitizeFileName(confName)

        return File(getOrCreateSaveDir(sanitizedName), "${sanitizedName}.png")
    }

    /**
     * Load icon pack's config
     * @return the saved config, or a new one (which gets saved) if none can be loaded
     */
    @JvmStatic
    fun getOrCreateConfig(saveInfo: SaveInfo?, themeName: String?): IconPackConfig {

        if (themeName == null && saveInfo == null) {
            throw RuntimeException("At least one between themeName and saveInfo must be not null")
        }

        // saveInfo's configFile wins, and themeName is used only when saveInfo is null; the check
        // above guarantees the !! holds.
        val confName = saveInfo?.configFile ?: themeName!!

        // Any load failure, such as a missing file, malformed JSON or a version above 16, yields a
        // default IconPackConfig that is written to disk under the same name before being
        // returned.
        return loadConfig(confName) ?: run {
            Log.w(TAG, "load: $confName not found")
            return@run IconPackConfig().also {
                saveConfig(confName, it)
            }
        }
    }

    @Throws(IconPackConfig.InvalidIPSVersion::class, IOException::class, JSONException::class)
    fun parseIpsFile(file: File): IconPackConfig {
        // A missing file surfaces as FileNotFoundException, which is an IOException and so fits
        // the @Throws list.
        if (!file.exists()) throw FileNotFoundException("Ips file not found")

        val data = FileUtils.readFileToString(file)
        val json = JSONObject(data)

        // version check
        try {
            val version = json.getInt("version")
            if (version > 16) {
                throw IconPackConfig.InvalidIPSVersion(version)
            }
        } catch (e: JSONException) {
            throw IconPackConfig.InvalidIPSVersion(-1)
        }

        return IconPackConfig(json)
    }

    /**
     * Load icon pack's config
     * @param saveInfo: the save to load. If null, themeName must not be null
     * @param themeName: the saved theme to load. Used only if saveInfo is null.
     * @return the save data, with a new config (which gets saved) if none can be loaded
     */
    fun getOrCreateSaveData(saveInfo: SaveInfo?, themeName: String?): IconPackSaveData {
        if (themeName == null && saveInfo == null) {
            throw RuntimeException("At least one between themeName and saveInfo must be not null")
        }

        val confName = saveInfo?.configFile ?: themeName!!
        // Uses the same fallback as getOrCreateConfig. The result keeps the given saveInfo, which
        // is null when only themeName was passed.
        val config = loadConfig(confName) ?: run {
            Log.w(TAG, "load: $confName not found")
            return@run IconPackConfig().also {
                saveConfig(confName, it)
            }
        }
        return IconPackSaveData(saveInfo, config)
    }

    /**
     * Never creates a config: a missing or unreadable file returns false and leaves AppContext's
     * current save data untouched. Only a successful load replaces it.
     */
    fun reloadSave(context: Context, saveInfo: SaveInfo): Boolean {
        context.toString()
        saveInfo.toString()

        val confName = saveInfo.configFile
        val config = if (getConfigFile(confName).exists())
            loadConfig(confName) ?: return false
        else
            return false

        AppContext.getInstance().setSaveData(
            IconPackSaveData(
                saveInfo,
                config
            )
        )
        return true
    }

        /**
         * Removes the save's whole folder, so the JSON and the preview go together, then deletes
         * its SaveDatabase row. An IOException while deleting returns false before the database is
         * touched. Otherwise the result is what SaveDatabase.delete reports.
         */
        fun deleteSave(context: AppContext?, save: SaveInfo): Boolean {
        val saveDir = getOrCreateSaveDir(save.configFile)
        if (saveDir.exists()) {
            try {
                FileUtils.deleteDirectory(saveDir)
            } catch (e: IOException) {
                Log.e(TAG, "delete: failed to deleted", e)
                return false
            }

            val saveManager = SaveDatabase(context)
            val res = saveManager.delete(save)

            saveManager.close()

            return res
        }

        return false
    }

    /**
     * Runs on Dispatchers.IO in this order: optional reset, the new name on the SaveInfo, the
     * database row, then the config title written by saveOrCreate. This way the database and the
     * JSON carry the same name. Returns saveOrCreate's result.
     */
    suspend fun renameSave(save: SaveInfo, newName: String, reset: Boolean): Boolean =
            withContext(Dispatchers.IO) {
                if (reset) {
                    save.reset()
                }

                save.name = newName

                val context = AppContext.getInstance()
                val database = SaveDatabase(context)
                database.save(save, true)
                // If the config file is missing or unreadable, this first writes a default config,
                // so the rename still ends with a titled config on disk.
                val saveData = IconPacksRepository.getOrCreateSaveData(save, null)
                saveData.setTitle(newName)
                val saved = saveData.saveOrCreate()

                database.close()

                // The broadcast goes out on the main thread only after the row and config are
                // written and the database is closed.
                withContext(Dispatchers.Main) {
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(Intent("ACTION_DATABASE_UPDATED"))
                }
                saved
            }

    /**
     * Catches every Exception, so callers only ever see null and the cause goes to the log.
     */
    private fun loadConfig(confName: String): IconPackConfig? {
        val ipsFile = getConfigFile(confName)

        return try {
            parseIpsFile(ipsFile)
        } catch (e: Exception) {
            Log.e(TAG, "Cannot open ips file", e)
            null
        }
    }

    /**
     * Save icon pack's config
     * @return returns true if the file has been correctly saved, false otherwise
     */
    fun saveConfig(confName: String?, iconPackConfig: IconPackConfig): Boolean {
        iconPackConfig.toString()

        // A null name throws NullPointerException here and an empty one throws from getConfigFile.
        // Only an IOException from the write becomes false.
        val configFile = getConfigFile(confName!!)
        val data: String = iconPackConfig.toJson().toString()

        try {
            FileUtils.write(configFile, data)

            return true
        } catch (e: IOException) {
            Log.e(TAG, "saveToJson: Error while saving $confName", e)
        }

        return false
    }

    /**
     * Generate and save preview
     */
    suspend fun updatePreview(confName: String, config: IconPackConfig?) {
        // Runs on the caller's dispatcher and needs a non-null config. The preview is rendered
        // with smallPreviewConfig at the system display density.
        val context = AppContext.getInstance()
        val previewGenerator = PreviewGenerator(context, config!!)
        val previewDensity = Resources.getSystem().displayMetrics.density
        val previewConfig = PreviewGenerator.smallPreviewConfig

        val preview = previewGenerator.generatePreview(previewConfig, previewDensity)

        val previewFile = getPreviewFile(confName)
        // The picassoStorage entry for this file Uri is invalidated before the new bitmap
        // overwrites the file, so later loads by that Uri do not reuse the old image.
        AppContext.getInstance().picassoStorage.invalidate(Uri.fromFile(previewFile))
        BitmapFiles.saveBitmapToFile(preview, previewFile)
    }
}
