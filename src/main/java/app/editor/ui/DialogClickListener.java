/*
 * Handles one of two bottom-sheet actions on a saved icon pack: sharing it via a link, or opening
 * the save-as dialog and closing the sheet. Both constructors take the same three types in a
 * different order, and the one called picks the action.
 */
package app.editor.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;

import iconpack.ui.handlers.IconPackDialogsKt;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;
    public final BottomSheetDialog dialog;
    public final SaveInfo saveInfo;
    /**
     * The activity, dialog, saveInfo order selects kind 0 (share); a bare null for both of the
     * last two would match both constructors and fail to compile as ambiguous.
     */
    public DialogClickListener(HomeActivity homeActivity, BottomSheetDialog bottomSheetDialog, SaveInfo saveInfo) {
        this.kind = 0;
        this.activity = homeActivity;
        this.dialog = bottomSheetDialog;
        this.saveInfo = saveInfo;
    }

    public DialogClickListener(HomeActivity homeActivity,SaveInfo saveInfo,BottomSheetDialog bottomSheetDialog) {
        this.kind = 1;
        this.activity = homeActivity;
        this.saveInfo = saveInfo;
        this.dialog = bottomSheetDialog;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The sheet is not dismissed here; that is left to shareIconPackViaLink.
                HomeActivity.shareIconPackViaLink(this.dialog, this.saveInfo, this.activity);
                break;
            default:
                IconPackDialogsKt.showSaveAsDialog(this.activity, this.saveInfo, false);
                this.dialog.dismiss();
        }
            }
        }
