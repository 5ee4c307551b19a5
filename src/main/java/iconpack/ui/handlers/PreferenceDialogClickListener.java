/*
 * Dismisses its dialog on click. The stored kind chooses a branch, but both branches do the same
 * dismissal.
 */
package iconpack.ui.handlers;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class PreferenceDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public PreferenceDialogClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any kind value is accepted, and each one only dismisses the dialog.
        switch (kind) {
            case 0: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
        }
    }
}
