/*
 * Pairs a pack's config with an optional SaveInfo and a changed flag. Saves go through
 * IconPacksRepository (config file and preview) and a SaveDatabase that is opened and closed on
 * each call. saveOrCreate turns a temporary save into one with a unique name before writing it.
 * saveAsAnonimous stores the config under a rotating "unsaved N" entry. markChanged sets the flag,
 * and only a successful config write in save clears it.
 */
package fenrelia.iconpackstudio

import app.iconpack.SaveInfoComparator
import fenrelia.icongenerator.config.IconPackConfig
import java.io.File

class IconPackSaveData (

    private var saveInfo: SaveInfo?,
    private val iconPackConfig: IconPackConfig
) {
    companion object  {
        /**
         * Evaluated once, on first access to the companion, so AppContext must already be
         * initialised.
         */
        val configsDir = AppContext.getInstance().filesDir.toString() + "/configs/"
    }

    private var changed: Boolean = false

    /**
     * The return value reflects only the config write. The preview and the database entry are
     * written either way.
     */
    suspend fun save(newSaveInfo : SaveInfo) : Boolean {
        if (newSaveInfo.isUnsaved) {
            throw RuntimeException("You cannot save an unsaved saveInfo")
        }
        val result = IconPacksRepository.saveConfig(newSaveInfo.configFile, iconPackConfig)
        if (result) {
            changed = false
        }

        IconPacksRepository.updatePreview(newSaveInfo.previewFile, iconPackConfig)

        val saveDatabase = SaveDatabase(AppContext.getInstance())
        saveDatabase.save(newSaveInfo, true)
        saveDatabase.close()
        return result
    }


    suspend fun saveOrCreate(): Boolean {
        // Without a SaveInfo nothing is written and the call returns false.
        if (this.saveInfo == null) {
           return false
        }

        if (this.saveInfo!!.isUnsaved) {
            // Replace the temporary save with a newly named one
            val appContext = AppContext.getInstance()
            IconPacksRepository.deleteSave(appContext, this.saveInfo!!)

            // The temporary save is deleted and replaced in the field, so later saves use the new
            // name, which also becomes the config title.
            val name = AppUtils.IconPackNameValidator(AppContext.getInstance()).getUniqueName("Icon pack")
            saveInfo = SaveInfo(name)
            iconPackConfig.setTitle(name)
        }

        return this.save(this.saveInfo!!)
    }

    suspend fun saveAsAnonimous() {
        val saveDatabase = SaveDatabase(AppContext.getInstance())
        val unsaved = saveDatabase.getAllSaves()
        val unsavedList = mutableListOf<SaveInfo>()
        unsaved.forEach {
            if (it.name.contains("unsaved"))
                unsavedList.add(it)
        }
        // Any name containing "unsaved" counts, ordered by SaveInfoComparator.
        val items: List<SaveInfo> = unsavedList.sortedWith(SaveInfoComparator())
        // With at most two entries, the lowest free index is used: if "unsaved 1" and "unsaved 3"
        // exist, the result is "unsaved 2". Otherwise items[0] is deleted and its name is reused.
        val rename = if (items.count() <= 2) {
            var i = 1
            while (true) {
                val name = "unsaved $i"
                val exist = items.firstOrNull { it.name == name }
                if (exist == null) {
                    break
                }
                i++
            }
            "unsaved $i"
        } else {
            AppContext.getInstance().let {
                IconPacksRepository.deleteSave(it, items[0])
            }
            items[0].name
        }

        // A local SaveInfo, so this.saveInfo is left unchanged.
        val saveInfo = SaveInfo(rename)
        this.iconPackConfig.setTitle("Unsaved")
        IconPacksRepository.saveConfig(saveInfo.configFile, iconPackConfig)
        IconPacksRepository.updatePreview(saveInfo.previewFile, iconPackConfig)
        saveDatabase.save(saveInfo, true)
        saveDatabase.close()
    }

    fun setTitle(title: String) {
        iconPackConfig.setTitle(title)
        if (this.saveInfo == null) {
            this.saveInfo = SaveInfo(title)
        } else {
            // Renaming updates the name, the sanitised config file name and the preview file
            // together.
            this.saveInfo?.name = title
            this.saveInfo?.configFile = AppUtils.sanitizeFileName(title)
            this.saveInfo?.setPreviewFile(title)
        }
    }

    fun markChanged() {
        changed = true
    }

    fun isChanged() : Boolean {
        return changed
    }

    fun getIconPackConfig(): IconPackConfig {
        return iconPackConfig
    }

    fun getSaveInfo(): SaveInfo? {
        return saveInfo
    }

    fun getPackFile(): File {
        // With no SaveInfo, the config title serves as the preview name.
        val previewName = if (saveInfo == null) iconPackConfig.getTitle() else saveInfo!!.previewFile
        return IconPacksRepository.getPreviewFile(previewName)
    }
}
