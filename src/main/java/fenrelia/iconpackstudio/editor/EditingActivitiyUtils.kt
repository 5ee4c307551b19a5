package fenrelia.iconpackstudio.editor

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.NameInputBaseBinding
import fenrelia.iconpackstudio.IconPackNameGenerator
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The work behind the rename / save-as dialog (iconpack.ui.handlers.showSaveAsDialog): its shuffle
 * button and its save button.
 */

/**
 * Puts a generated name into the dialog's name field. The name is made off the main thread, in the
 * activity's scope.
 */
fun generateNameInto(
    activity: AppCompatActivity,
    ipNameGenerator: IconPackNameGenerator,
    dialogBinding: NameInputBaseBinding
) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        val name = ipNameGenerator.generateName()
        withContext(Dispatchers.Main) {
            dialogBinding.ipName.setText(name)
        }
    }
}

/**
 * Saves the pack under [newName]: a copy when [saveAsCopy] (save as), a rename otherwise. The
 * dialog closes when the save is done.
 */
fun saveConfigWithAnotherName(
    saveInfo: SaveInfo,
    newName: String,
    saveAsCopy: Boolean,
    dialog: Dialog
) {
    GlobalScope.launch {
        IconPacksRepository.renameSave(saveInfo, newName, saveAsCopy)
        withContext(Dispatchers.Main) {
            dialog.dismiss()
        }
    }
}
