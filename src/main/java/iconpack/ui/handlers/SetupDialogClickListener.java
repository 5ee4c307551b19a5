/*
 * Dismisses its dialog on click. The stored kind chooses one of three branches, and every branch
 * does the same dismissal.
 */
package iconpack.ui.handlers;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class SetupDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public SetupDialogClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 and any other value all dismiss the dialog and nothing more.
        switch (kind) {
            case 0: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            case 1: {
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
