/*
 * Editor tab for a single EffectConfig color. createPreviewView creates a ColorManagementPanel,
 * binds it to the color option together with a ColorChangeListener that writes picks back into
 * that option, and adds it to the content layout. The bottom bar gets no extra controls. Back
 * presses go to the color panel so it can close its fine-tuning view first.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.IconPackEditorTab;

import fenrelia.colorPicker.mixed.ColorManagementPanel;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ColorPanel extends IconPackEditorTab {

    @NotNull
    private final EffectConfig.ColorConfig colorOption;
    /**
     * Assigned only by createPreviewView, so it stays null until that method has run.
     */
    public ColorManagementPanel colorManagementPanel;

    public ColorPanel(@NotNull EffectConfig.ColorConfig option) {
        this.colorOption = option;
    }

    @Override
    @NotNull
    public ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(listener, "onIconPackConfiChangeListener");
        // Each call creates a new panel and replaces the field, so handleBackPressed acts on the
        // most recently built one.
        colorManagementPanel = new ColorManagementPanel(contentLayout.getContext());
        colorManagementPanel.bind(colorOption, new ColorChangeListener(this, listener));
        contentLayout.addView(colorManagementPanel);
        return contentLayout;
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener, @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(listener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        return bar;
    }

    @Override
    public final boolean handleBackPressed() {
        // Returns whatever hideFineTuningPanel reports; createPreviewView must have run first,
        // otherwise the field is null and this throws a NullPointerException.
        return colorManagementPanel.hideFineTuningPanel();
    }

    @NotNull
    public final EffectConfig.ColorConfig getColorOption() {
        return colorOption;
    }
}
