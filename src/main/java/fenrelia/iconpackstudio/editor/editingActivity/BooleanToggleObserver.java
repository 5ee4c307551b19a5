/*
 * Reacts to a boolean from a LiveData by acting on the editor option the bottom sheet currently
 * has selected. The option is found in two steps through the shared nested list: first by the
 * sheet's selected tab index, then by the selected id. Its page class is then instantiated to get
 * a tab. True sends that tab's secondary fill setting to onConfigSelected, and false opens the
 * tab's option page.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import androidx.lifecycle.Observer;

import app.iconpack.editorglue.IconPackEditorTab;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.IconPackSaveData;
import kotlin.jvm.internal.Intrinsics;
import options.BindingViewModel;

import java.util.ArrayList;
import java.util.List;

final class BooleanToggleObserver implements Observer {
    /**
     * The outer list is indexed by the sheet's selected tab index and the inner list by the
     * selected id; the constructor stores the given list itself, so later changes to it are seen
     * here.
     */
    final List<List<BindingViewModel>> options;
    final EditBottomSheet sheet;

    BooleanToggleObserver(EditBottomSheet editBottomSheet, ArrayList arrayList) {
        this.sheet = editBottomSheet;
        this.options = arrayList;
    }

    @Override
    public final void onChanged(Object toggleStateObj) {
        try {
            Boolean t = (Boolean) toggleStateObj;
            Integer num = (Integer) this.sheet.getViewModel().getSelectedId().getValue();
            IconPackSaveData iconPackSaveData = this.sheet.getViewModel().getSaveData();
            IconPackConfig iconPackConfig = iconPackSaveData != null ? iconPackSaveData.getIconPackConfig() : null;
            // This runs before the id check, so missing save data or a missing config throws even
            // when the selected id is null or negative.
            Intrinsics.checkNotNull(iconPackConfig);
            // A null or negative selected id does nothing.
            if (num != null && num.intValue() >= 0) {
                final BindingViewModel option = (options.get(this.sheet.getViewModel().getSelectedIndex())).get(num.intValue());
                // Each change builds a new tab from the option's page class, which therefore needs
                // an accessible no-argument constructor; reflection failures reach the catch
                // below.
                IconPackEditorTab currentPageOption = (IconPackEditorTab) option.getPageClass().newInstance();
                Intrinsics.checkNotNullExpressionValue(t, "t");
                if (t.booleanValue()) {
                    EditBottomSheet editBottomSheet = this.sheet;
                    EffectConfig.FillConfig secondarySetting = currentPageOption.getSecondarySetting(iconPackConfig);
                    Intrinsics.checkNotNull(secondarySetting);
                    editBottomSheet.onConfigSelected(secondarySetting);
                    return;
                }
                EditBottomSheet editBottomSheet2 = this.sheet;
                Intrinsics.checkNotNullExpressionValue(currentPageOption, "currentPageOption");
                editBottomSheet2.openOptionPage(currentPageOption, option.getOptionName(), false);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // newInstance() throws checked exceptions; pass them on unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, leaves
        // unchanged; the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
