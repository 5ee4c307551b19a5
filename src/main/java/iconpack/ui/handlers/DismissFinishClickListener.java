/*
 * Closes a dialog and then finishes its activity in one click; both are captured at construction,
 * and the clicked view is ignored.
 */
package iconpack.ui.handlers;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

public final class DismissFinishClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final AppCompatActivity activity;

    public DismissFinishClickListener(AlertDialog dialog, AppCompatActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog dialog = this.dialog;
        Activity activity = this.activity;
        // The dialog is dismissed first and the activity is finished after it.
        dialog.dismiss();
        activity.finish();
    }
}
