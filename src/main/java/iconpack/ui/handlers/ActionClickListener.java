/*
 * Routes one click to one of three actions, chosen by an integer kind fixed at construction, and
 * casts the untyped target and payload to whatever that kind needs. Kind 1 opens the save dialog
 * from an activity and closes an alert dialog. Every other kind hands the clicked view to one of
 * IconPackAdapter's more-button handlers.
 */
package iconpack.ui.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fenrelia.iconpackstudio.editor.saveApply.SaveApplyDialogFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. IconPackAdapter builds this listener with 0 for plain cards and
     * 2 for flagged cards.
     */
    public final int kind;
    /**
     * Target and payload are cast only when the view is clicked, so a pair that does not match the
     * kind throws ClassCastException then, not here.
     */
    public final Object target;
    public final Object payload;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                IconPackAdapter.onMoreClick ((IconPackAdapter)target,  (IconPackAdapter.IconPackViewHolder)payload, it);
                break;
            case 1:
                FragmentActivity activity = (AppCompatActivity) target;
                AppCompatDialog dialog = (AlertDialog) payload;
                FragmentManager fm = activity.getSupportFragmentManager();
                // Shows the new save dialog through the activity's fragment manager under the tag
                // "SAVE_DIALOG", then dismisses the alert that offered it.
                SaveApplyDialogFragment.Factory.create(true, false, false, false).show(fm, "SAVE_DIALOG");
                dialog.dismiss();
                break;
            default:
                // Reached for kind 2 and for any other value except 0 and 1.
                IconPackAdapter.onMoreClickInHome ((IconPackAdapter)target, (IconPackAdapter.BaseViewHolder)payload, it);
                break;
        }
    }
}
