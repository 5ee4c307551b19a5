/*
 * Builds and shows two custom-layout dialogs: one to enter an icon pack name, either as a rename
 * or as a save-as copy, and one shown after an export finishes. Each dialog inflates its layout
 * against the builder's themed context and attaches click listeners to buttons inside that layout
 * rather than to the dialog's own buttons. The name dialog's listeners receive the created dialog,
 * so the dialog must be created before they are attached.
 */
package iconpack.ui.handlers

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import app.databinding.NameInputBaseBinding
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.IconPackNameGenerator
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.DispatchingClickListener
import fenrelia.iconpackstudio.editor.SaveNameClickListener
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.revanced.R

/**
 * Show a dialog for renaming or copying the icon pack
 * @param info current pack info
 */
fun showSaveAsDialog(
    activity: HomeActivity?,
    info: SaveInfo,
    saveAsCopy: Boolean
) {
    // The non-null assertion throws a NullPointerException when no activity is given, before any
    // view is built.
    val builder = AlertDialog.Builder(activity!!, R.style.IpsTheme_Dialog)
    val validator = AppUtils.IconPackNameValidator(activity)

    // Inflating with the builder's context gives the view the dialog theme, and there is no parent
    // here because the builder takes the view.
    val binding = DataBindingUtil.inflate<NameInputBaseBinding>(
        LayoutInflater.from(builder.context),
        R.layout.dialog_saveas,
        null,
        false,
        null
    )
    builder.setView(binding.root)
    // Picks the title: save as when saveAsCopy is true, rename otherwise.
    binding.textView.setText(if (saveAsCopy) R.string.save_as else R.string.rename)

    val name: EditText = binding.ipName
    val nameTil = binding.nameTil
    val iconPackNameGenerator = IconPackNameGenerator()
    binding.shuffleButton.setOnClickListener(
        DispatchingClickListener(
            0,
            activity,
            iconPackNameGenerator,
            binding
        )
    )
    nameTil.isErrorEnabled = true
    val oldName = info.name
    // The old name is filled in before the text watcher is attached below, so prefilling does not
    // reach the validator, and the cursor goes to the end of the text.
    name.setText(oldName)
    name.setSelection(oldName.length)
    val dialog = builder.create()
    binding.positiveButton.setOnClickListener(
        SaveNameClickListener(name, info, saveAsCopy, dialog)
    )
    binding.neutralButton.setOnClickListener(SetupDialogClickListener(dialog, 1))
    name.addTextChangedListener(
        NameInputWatcher(
            validator,
            binding,
            nameTil,
            activity
        )
    )
    dialog.show()
    // The button is disabled only after show, so saving stays off until an edit fires the watcher.
    binding.positiveButton.isEnabled = false
}

fun showExportDoneDialog(activity: Activity) {
    val builder = AlertDialog.Builder(activity, R.style.IpsTheme_Dialog)
    val dialogView =
        LayoutInflater.from(builder.context).inflate(R.layout.dialog_export_done, null)
    builder.setView(dialogView)
    // Both lookups assert non-null, so a layout without these ids fails with a
    // NullPointerException.
    val speedUpView = dialogView.findViewById<TextView>(R.id.speedUpTheProcess)!!
    speedUpView.setOnClickListener(
        SecondaryClickDispatcher(activity, 3)
    )
    val dialog = builder.create()
    val dismissButton = dialogView.findViewById<View>(R.id.positiveButton)!!
    dismissButton.setOnClickListener(SetupDialogClickListener(dialog, 0))

    dialog.show()
}
