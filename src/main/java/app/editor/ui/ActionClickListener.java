/*
 * Routes a click to one of three actions chosen by kind, casting the untyped target and payload to
 * the types that action needs. Kind 0 starts the activity built by AppUtils.createMarketIntent for
 * the app's own package name and closes the bottom sheet. Kind 1 hands an icon pack's save data to
 * the save/apply fragment. Every other kind closes an alert dialog and then runs a callback.
 */
package app.editor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fenrelia.iconpackstudio.AppUtils;
import fenrelia.iconpackstudio.IconPackSaveData;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.saveApply.SaveApplyDialogFragment;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * The types of target and payload depend on kind: 0 takes HomeActivity and BottomSheetDialog,
     * 1 takes SaveApplyDialogFragment and IconPackSaveData, anything else takes AlertDialog and
     * Function0. A mismatch throws ClassCastException on click.
     */
    public ActionClickListener(int kind,Object target,Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                HomeActivity homeActivity = (HomeActivity)this.target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)this.payload;
                // The intent takes the activity's own package name with "update", so it always
                // targets this app rather than one passed in.
                homeActivity.startActivity(AppUtils.createMarketIntent(homeActivity.getPackageName(), "update"));
                bottomSheetDialog.dismiss();
                break;
            case 1:
                SaveApplyDialogFragment fragment = (SaveApplyDialogFragment)this.target;
                IconPackSaveData item = (IconPackSaveData)this.payload;
                fragment.onSaveRequested(item);
                break;
            default:
                AlertDialog alertDialog = (AlertDialog)this.target;
                Function0 finishCallback = (Function0)this.payload;
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still showing.
                alertDialog.dismiss();
                finishCallback.invoke();
        }
            }
        }
