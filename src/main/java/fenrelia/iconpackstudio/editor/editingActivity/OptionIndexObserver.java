/*
 * Responds to a selected option index. A non-negative index opens the page of the matching option
 * from the nested list under the sheet's selected tab, and a negative index returns the sheet to
 * its options menu.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import androidx.lifecycle.Observer;

import app.iconpack.editorglue.IconPackEditorTab;
import kotlin.jvm.internal.Intrinsics;
import options.BindingViewModel;

import java.util.ArrayList;
import java.util.List;

final class OptionIndexObserver implements Observer {
    final List<List<BindingViewModel>> options;
    final EditBottomSheet sheet;

    OptionIndexObserver(EditBottomSheet editBottomSheet, ArrayList arrayList) {
        this.options = arrayList;
        this.sheet = editBottomSheet;
    }

    @Override
    public final void onChanged(final Object optionIndexObj) {
        try {
            Integer optionIndex = (Integer) optionIndexObj;
            // A null index throws NullPointerException here instead of being ignored as in the
            // other observers.
            Intrinsics.checkNotNullExpressionValue(optionIndex, "optionIndex");
            // 0 counts as a valid index; -1, for example, goes to showOptionsMenu.
            if (optionIndex.intValue() >= 0) {
                final BindingViewModel option = (this.options.get(this.sheet.getViewModel().getSelectedIndex())).get(optionIndex.intValue());
                IconPackEditorTab currentPageOption = (IconPackEditorTab) option.getPageClass().newInstance();
                EditBottomSheet editBottomSheet = this.sheet;
                Intrinsics.checkNotNullExpressionValue(currentPageOption, "currentPageOption");
                // Passes true here, unlike the false passed by the toggle and color observers.
                editBottomSheet.openOptionPage(currentPageOption, option.getOptionName(), true);
                return;
            }
            this.sheet.showOptionsMenu();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // newInstance() throws checked exceptions; pass them on unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
