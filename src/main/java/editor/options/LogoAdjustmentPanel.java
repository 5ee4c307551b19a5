/*
 * Builds the editor tab for the logo's color adjustment. The preview view adds three sliders, each
 * with an icon, bound to hue (-180 to 180), saturation (-100 to 100) and value (-100 to 100). The
 * editor view holds only the on/off toggle. Both views read the AdjustmentConfig from the logo's
 * enabled field on each call and pass the shared change listener to every control.
 */
package editor.options;

import android.view.ViewGroup;

import fenrelia.icongenerator.config.EffectConfig.AdjustmentConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import org.jetbrains.annotations.NotNull;

public final class LogoAdjustmentPanel extends IconPackEditorTab {
    @Override
    @NotNull
    public final ViewGroup createEditorView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        // The field named enabled holds the whole AdjustmentConfig object, and the toggle is
        // attached to that object.
        AdjustmentConfig adjustment = iconPackConfig.getLogo().enabled;
        EditorViews.addToggleButton(contentLayout, adjustment, onIconPackConfiChangeListener);
        return contentLayout;
    }

    @Override
    @NotNull
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        AdjustmentConfig adjustment = iconPackConfig.getLogo().enabled;
        EditorViews.addAttributeSeekBar(contentLayout, -180, 180, adjustment.hue, onIconPackConfiChangeListener).setIconResource(R.drawable.ic_hue);
        // Saturation and value both use a range symmetric about zero, so each can be lowered or
        // raised from its neutral point.
        EditorViews.addAttributeSeekBar(contentLayout, -100, 100, adjustment.saturation, onIconPackConfiChangeListener).setIconResource(R.drawable.ic_saturation);
        EditorViews.addAttributeSeekBar(contentLayout, -100, 100, adjustment.value, onIconPackConfiChangeListener).setIconResource(R.drawable.ic_lightness);
        return contentLayout;
    }
}
