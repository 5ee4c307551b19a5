package app.editor.ui;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment2;

/**
 * The fields are untyped and their names fit only kind 0; each branch casts them to the types it
 * needs.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object activity;
    public final Object saveInfo;
    public final BottomSheetDialog dialog;
    /**
     * For kind 0, pass any owner (it is ignored), a HomeActivity, a SaveInfo and the sheet.
     * Otherwise pass an UploadFragment2, a Uri and a String. A wrong type fails with
     * ClassCastException only on click.
     */
    public MultiClickListener(Object uploadFragment2,Object uri,Object text,BottomSheetDialog mBottomSheetDialog,int kind) {
        this.kind=kind;
        this.owner = uploadFragment2;
        this.activity = uri;
        this.saveInfo = text;
        this.dialog = mBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                HomeActivity activity1 = (HomeActivity)this.activity;
                SaveInfo saveInfo1 = (SaveInfo)this.saveInfo;
                AppCompatDialog dialog1 = this.dialog;
                HomeActivity.showSaveAsDialog(activity1, saveInfo1);
                dialog1.dismiss();
                break;
            default:
                UploadFragment2.handleDialogAction((UploadFragment2)this.owner, (Uri)this.activity, (String)this.saveInfo, this.dialog);
                break;

        }

            }
}
