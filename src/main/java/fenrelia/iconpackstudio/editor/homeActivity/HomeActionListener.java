/*
 * A single click listener whose action is fixed by which of three constructors built it. The
 * constructors differ in parameter order, and that order sets type to 0, 1 or 2. On click, type 0
 * hands the sheet, save info and activity to publishIconPack. Type 1 opens the save-as dialog and
 * then dismisses the sheet. Type 2 passes the TextPair's subtitle to newIconPackFromTemplate and
 * then dismisses the sheet.
 */
package fenrelia.iconpackstudio.editor.homeActivity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import iconpack.ui.handlers.IconPackDialogsKt;

import fenrelia.iconpackstudio.SaveInfo;

import app.editor.ui.TextPair;

public final class HomeActionListener implements View.OnClickListener {

    // Selects the action performed on click; fixed by the constructor used.
    public final int type;
    public final BottomSheetDialog sheet;
    public final HomeActivity activity;
    public final Object payload;

    /**
     * The order (activity, sheet, save info) picks type 0. Java tells these overloads apart only
     * by the order of the argument types.
     */
    public HomeActionListener(HomeActivity activity, BottomSheetDialog sheet, SaveInfo payload) {
        this.type = 0;
        this.activity = activity;
        this.sheet = sheet;
        this.payload = payload;
    }

    /**
     * This constructor takes the same types as the first one, in a different order, and gives type
     * 1. Swapping two arguments at a call site silently switches between publishing and save-as.
     */
    public HomeActionListener(HomeActivity activity, SaveInfo payload, BottomSheetDialog sheet) {
        this.type = 1;
        this.activity = activity;
        this.payload = payload;
        this.sheet = sheet;
    }

    /**
     * Type 2 stores a TextPair as the payload, which the default branch casts back.
     */
    public HomeActionListener(BottomSheetDialog sheet, HomeActivity activity, TextPair item) {
        this.type = 2;
        this.sheet = sheet;
        this.activity = activity;
        this.payload = item;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // The sheet is not dismissed here. It is handed to publishIconPack instead.
            case 0 -> HomeActivity.publishIconPack(sheet, (SaveInfo) payload, activity);

            case 1 -> {
                IconPackDialogsKt.showSaveAsDialog(activity, (SaveInfo) payload, true);
                sheet.dismiss();
            }

            // Only the constructors set type, so only type 2 reaches this branch.
            default -> {
                // The coroutine is started before the sheet is dismissed. The subtitle holds the
                // template's file name.
                activity.newIconPackFromTemplate(((TextPair) payload).getSubtitle());
                sheet.dismiss();
            }
        }
    }
}
