package fenrelia.iconpackstudio.editor.homeActivity;

import android.view.View;

import androidx.appcompat.app.n;

import com.google.android.material.bottomsheet.h_2;

import iconpack.ui.handlers.IconPackDialogs;

import dispatch.AppScope;

import fenrelia.iconpackstudio.SaveInfo;

import kotlinx.coroutines.f_2;

import runtime.Intrinsics;

import app.editor.ui.TextPair;

/**
 * One listener class serves three buttons. The constructor's argument order fixes the type, and
 * the type decides how payload is cast.
 */
public final class HomeActionListener implements View.OnClickListener {

    // Selects the action performed on click; fixed by the constructor used.
    public final int type;
    public final h_2 sheet;
    public final HomeActivity activity;
    public final Object payload;

    /**
     * type 0: the payload must be a SaveInfo.
     */
    public HomeActionListener(HomeActivity activity, h_2 sheet, SaveInfo payload) {
        this.type = 0;
        this.activity = activity;
        this.sheet = sheet;
        this.payload = payload;
    }

    /**
     * type 1: same types as type 0, but the arguments come in another order. Swapping SaveInfo and
     * the sheet changes the action.
     */
    public HomeActionListener(HomeActivity activity, SaveInfo payload, h_2 sheet) {
        this.type = 1;
        this.activity = activity;
        this.payload = payload;
        this.sheet = sheet;
    }

    /**
     * type 2: the payload must be a TextPair, and it is handled by the default branch.
     */
    public HomeActionListener(h_2 sheet, HomeActivity activity, TextPair item) {
        this.type = 2;
        this.sheet = sheet;
        this.activity = activity;
        this.payload = item;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> HomeActivity.publishIconPack(sheet, (SaveInfo) payload, activity);

            case 1 -> {
                final HomeActivity _activity = activity;
                final SaveInfo saveInfo = (SaveInfo) payload;
                final n mBottomSheetDialog = sheet;
                Intrinsics.f(_activity, "$activity");
                Intrinsics.f(saveInfo, "$saveInfo");
                Intrinsics.f(mBottomSheetDialog, "$mBottomSheetDialog");

                // The save-as dialog is opened before the sheet is dismissed.
                IconPackDialogs.showSaveAsDialog(_activity, saveInfo, true);
                mBottomSheetDialog.dismiss();
            }

            default -> {
                final n mBottomSheetDialog = sheet;
                final HomeActivity this$0 = activity;
                final TextPair item = (TextPair) payload;
                Intrinsics.f(mBottomSheetDialog, "$mBottomSheetDialog");
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(item, "$item");

                // The coroutine is started before the sheet is dismissed.
                f_2.i(AppScope.INSTANCE, null, null, new HomeActivity$showAddNewBottomSheet$2$1(this$0, item, null), 3);
                mBottomSheetDialog.dismiss();
            }
        }
    }
}
