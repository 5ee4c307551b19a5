/*
 * Dispatches a click to one of two actions chosen by kind, passing along a bottom sheet. Kind 0
 * takes its activity from uri and its save record from targetPackage, shows the save-as dialog,
 * dismisses the sheet and ignores fragment. Any other kind hands the upload fragment, Uri, package
 * string and sheet to UploadFragment2.handleDialogAction without dismissing the sheet here.
 */
package app.editor.ui;

import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment2;

/**
 * The fields are untyped and their names fit only kind 1; each branch casts them to the types it
 * needs.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;
    public final Object uri;
    public final Object targetPackage;
    public final BottomSheetDialog dialog;
    public MultiClickListener(Object uploadFragment2,Object uri,Object targetPackage,BottomSheetDialog dialog,int kind) {
        this.kind=kind;
        this.fragment = uploadFragment2;
        this.uri = uri;
        this.targetPackage = targetPackage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                // Objects that don't match their casts surface as ClassCastException only when
                // clicked.
                HomeActivity.showSaveAsDialog((HomeActivity)this.uri, (SaveInfo)this.targetPackage);
                this.dialog.dismiss();
                break;
            default:
                UploadFragment2.handleDialogAction((UploadFragment2)this.fragment, (Uri)this.uri, (String)this.targetPackage, this.dialog);
                break;

        }

            }
}
