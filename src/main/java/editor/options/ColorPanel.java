package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.IconPackEditorTab;

import fenrelia.colorPicker.mixed.ColorManagementPanel;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;

import org.jetbrains.annotations.NotNull;

import ec.i_2;

/**
 * Tab showing a color picker for the option given at construction, not one read from
 * iconPackConfig.
 */
public final class ColorPanel extends IconPackEditorTab {

    @NotNull
    private final EffectConfig.ColorConfig colorOption;
    /**
     * Null until createPreviewView runs. Each call replaces it with a new panel.
     */
    public ColorManagementPanel colorManagementPanel;

    public ColorPanel(@NotNull EffectConfig.ColorConfig option) {
        this.colorOption = option;
    }

    @Override
    @NotNull
    public ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener) {
        i_2.f(contentLayout, "contentLayout");
        i_2.f(iconPackConfig, "iconPackConfig");
        i_2.f(listener, "onIconPackConfiChangeListener");
        colorManagementPanel = new ColorManagementPanel(contentLayout.getContext(), null, 6, 0);
        // The listener writes into getColorOption(), which is the same object bound here.
        colorManagementPanel.bind(colorOption, new ColorChangeListener(this, listener));
        contentLayout.addView(colorManagementPanel);
        return contentLayout;
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener, @NotNull EditBottomSheet editBottomSheet) {
        i_2.f(bar, "bar");
        i_2.f(iconPackConfig, "iconPackConfig");
        i_2.f(listener, "onIconPackConfiChangeListener");
        i_2.f(editBottomSheet, "editBottomSheet");
        return bar;
    }

    @Override
    public final boolean hasPreviewControls() {
        return colorManagementPanel.hideFineTuningPanel();
    }

    @NotNull
    public final EffectConfig.ColorConfig getColorOption() {
        return colorOption;
    }
}
