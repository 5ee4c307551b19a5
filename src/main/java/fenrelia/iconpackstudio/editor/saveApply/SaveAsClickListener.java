/*
 * Handles the confirm click by reading the name field, trimming it the same way NameTextWatcher
 * does and validating it again. Only a valid name is handed, with the save data, context,
 * completion callback and dialog, to SaveApplyDialogFragment.saveAsAndApply. All state is fixed at
 * construction. The listener neither dismisses the dialog nor calls onFinish itself; it only
 * passes both along.
 */
package fenrelia.iconpackstudio.editor.saveApply;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.databinding.NameInputBaseBinding;

import fenrelia.iconpackstudio.AppUtils;
import fenrelia.iconpackstudio.IconPackSaveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the positive "Save as" button in the export dialog.
 */
public final class SaveAsClickListener implements View.OnClickListener {

    public final NameInputBaseBinding           binding;
    public final AppUtils.IconPackNameValidator nameValidator;
    public final Context                        context;
    public final IconPackSaveData               iconPackSaveData;
    public final SaveApplyDialogFragment        fragment;
    public final Function0                      onFinish;
    public final AlertDialog                    dialog;

    public SaveAsClickListener(
            NameInputBaseBinding              binding,
            AppUtils.IconPackNameValidator    nameValidator,
            Context                           context,
            IconPackSaveData                  iconPackSaveData,
            SaveApplyDialogFragment           fragment,
            Function0                         onFinish,
            AlertDialog                       dialog
    ) {
        this.binding          = binding;
        this.nameValidator    = nameValidator;
        this.context          = context;
        this.iconPackSaveData = iconPackSaveData;
        this.fragment         = fragment;
        this.onFinish         = onFinish;
        this.dialog           = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trim whitespace
        String rawName = binding.ipName.getText().toString();
        // Trimming removes chars with code 32 or below from both ends. An empty or all-blank field
        // ends with startIndex equal to endIndex + 1, so the subSequence below returns an empty
        // string rather than throwing.
        int startIndex = 0;
        int endIndex = rawName.length() - 1;
        boolean startFound = false;

        while (startIndex <= endIndex) {
            boolean isWhitespace = Intrinsics.compare(rawName.charAt(!startFound ? startIndex : endIndex),
                    32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                --endIndex;
            }
        }

        String name = rawName.subSequence(startIndex, endIndex + 1).toString();

        // Validation is repeated so that saveAsAndApply only ever receives a name that passes the
        // validator, whatever state the button is in. On failure the error is shown and the click
        // is dropped; the button's enabled state is left unchanged.
        if (!nameValidator.validate(name)) {
            binding.nameTil.setError(nameValidator.getNameError(context));
            return;
        }

        // The trimmed name, not the raw field text, is what gets passed on.
        fragment.saveAsAndApply(iconPackSaveData, name, context, onFinish, dialog);
    }
}
