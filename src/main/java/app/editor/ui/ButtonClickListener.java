/*
 * Handles a click on one of two bottom-sheet buttons for a saved icon pack, with the activity,
 * save record and sheet shared by both actions and the action chosen by kind.
 */
package app.editor.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;

import iconpack.ui.handlers.IconPackDialogsKt;

/**
 * Kind 0 shows the save-as dialog and dismisses the sheet. Every other value passes the sheet to
 * deleteIconPack without dismissing it here.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;
    public final SaveInfo saveInfo;
    public final BottomSheetDialog dialog;
    public ButtonClickListener(HomeActivity homeActivity, SaveInfo saveInfo, BottomSheetDialog bottomSheetDialog,int kind) {
        this.kind=kind;
        this.activity = homeActivity;
        this.saveInfo = saveInfo;
        this.dialog = bottomSheetDialog;
    }
    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                IconPackDialogsKt.showSaveAsDialog(this.activity, this.saveInfo, false);
                // Dismissal follows showSaveAsDialog, so if that call throws, the sheet stays
                // open.
                this.dialog.dismiss();
                break;
            default:
                // The argument order here is sheet, save info, activity, which differs from the
                // constructor's order.
                HomeActivity.deleteIconPack(this.dialog, this.saveInfo, this.activity);
        }
            }
        }
