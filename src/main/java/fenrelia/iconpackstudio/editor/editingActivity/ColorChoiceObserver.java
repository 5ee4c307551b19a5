/*
 * Maps a color slot index from a LiveData to an action on the selected editor option, found
 * through the sheet's selected tab index and selected id. Index 0 applies the tab's secondary fill
 * when the view model reports changes, and opens its option page otherwise. Index 1 edits the
 * primary color, or the fill's start color when there is no primary setting. Any other value, null
 * included, edits the fill's end color. The tab is rebuilt from the option's page class on every
 * change.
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

final class ColorChoiceObserver implements Observer {
    final List<List<BindingViewModel>> options;
    final EditBottomSheet sheet;

    ColorChoiceObserver(EditBottomSheet editBottomSheet, ArrayList arrayList) {
        this.sheet = editBottomSheet;
        this.options = arrayList;
    }

    @Override
    public final void onChanged(Object colorIndexObj) {
        try {
            Integer colorIndex = (Integer) colorIndexObj;
            Integer optionIndex = (Integer) this.sheet.getViewModel().getSelectedId().getValue();
            // Null is ignored here; like OptionIndexObserver, this also acts on 0.
            if (optionIndex != null && optionIndex.intValue() >= 0) {
                // Both lookups throw IndexOutOfBoundsException when the tab index or the id is
                // beyond the nested list.
                final BindingViewModel option = (options.get(this.sheet.getViewModel().getSelectedIndex())).get(optionIndex.intValue());
                IconPackEditorTab currentPageOption = (IconPackEditorTab) option.getPageClass().newInstance();
                IconPackSaveData iconPackSaveData = this.sheet.getViewModel().getSaveData();
                IconPackConfig iconPackConfig = iconPackSaveData != null ? iconPackSaveData.getIconPackConfig() : null;
                // The config is checked only after a valid id is found, so a null id returns
                // quietly even without save data.
                Intrinsics.checkNotNull(iconPackConfig);
                if (colorIndex == null || colorIndex.intValue() != 0) {
                    EffectConfig.ColorConfig settings;
                    // Reaching here means the index is not 0; a value of 2, or null, takes the
                    // end-color branch below.
                    if (colorIndex == null || colorIndex.intValue() != 1) {
                        EditBottomSheet editBottomSheet = this.sheet;
                        EffectConfig.FillConfig secondarySetting = currentPageOption.getSecondarySetting(iconPackConfig);
                        Intrinsics.checkNotNull(secondarySetting);
                        settings = secondarySetting.getEndColor();
                        Intrinsics.checkNotNullExpressionValue(settings, "currentPageOption.getFil\u2026(iconPackConfig)!!.color2");
                        editBottomSheet.onColorConfigSelected(settings);
                    } else if (currentPageOption.getPrimarySetting(iconPackConfig) != null) {
                        EditBottomSheet editBottomSheet1 = this.sheet;
                        settings = currentPageOption.getPrimarySetting(iconPackConfig);
                        Intrinsics.checkNotNull(settings);
                        editBottomSheet1.onColorConfigSelected(settings);
                    } else {
                        EditBottomSheet editBottomSheet2 = this.sheet;
                        EffectConfig.FillConfig secondarySetting2 = currentPageOption.getSecondarySetting(iconPackConfig);
                        Intrinsics.checkNotNull(secondarySetting2);
                        settings = secondarySetting2.getStartColor();
                        Intrinsics.checkNotNullExpressionValue(settings, "currentPageOption.getFil\u2026(iconPackConfig)!!.color1");
                        editBottomSheet2.onColorConfigSelected(settings);
                    }
                } else if (Intrinsics.areEqual(this.sheet.getViewModel().getHasChanges().getValue(), Boolean.TRUE)) {
                    EditBottomSheet editBottomSheet4 = this.sheet;
                    EffectConfig.FillConfig fillSetting = currentPageOption.getSecondarySetting(iconPackConfig);
                    Intrinsics.checkNotNull(fillSetting);
                    editBottomSheet4.onConfigSelected(fillSetting);
                } else {
                    EditBottomSheet editBottomSheet3 = this.sheet;
                    Intrinsics.checkNotNullExpressionValue(currentPageOption, "currentPageOption");
                    // The last argument is false here, as in BooleanToggleObserver;
                    // OptionIndexObserver passes true.
                    editBottomSheet3.openOptionPage(currentPageOption, option.getOptionName(), false);
                }
            }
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
