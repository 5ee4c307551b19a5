/*
 * Builds the editor tab for the background's inner shadow, read through getInnerShadow on each
 * call. The preview view adds sliders for blur (0 to 100), vertical then horizontal offset (each
 * -16 to 16), and opacity (1 to 100) through PercentProperty over the shadow color. The editor
 * view adds a color picker tied to the bottom sheet and an on/off toggle. getPrimarySetting
 * returns that same inner-shadow color, and every control reports through the given listener.
 */
package editor.options;

import android.view.ViewGroup;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.EffectConfig.ColorConfig;
import fenrelia.icongenerator.config.EffectConfig.ShadowBaseConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import app.iconpack.editorglue.PercentProperty;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShadowPanel2 extends IconPackEditorTab {
    @Override
    @NotNull
    public final ViewGroup createPreviewView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener) {
        ShadowBaseConfig shadow = config.getBackground().getInnerShadow();
        // Blur here reaches 100, compared with 48 in the outer-shadow tab.
        EditorViews.addAttributeSeekBar(group, 0, 100, shadow.getBlur(), listener).setIconResource(R.drawable.ic_blur);
        // The vertical offset slider is added before the horizontal one, the reverse of the
        // outer-shadow tab's order.
        SeekBarWithIconAndSideButton slider = EditorViews.addAttributeSeekBar(group, -16, 16, shadow.getOffsetY(), listener);
        slider.setIconResource(R.drawable.ic_distance_y);
        slider.setLabelResource(R.string.distance_v);
        slider = EditorViews.addAttributeSeekBar(group, -16, 16, shadow.getOffsetX(), listener);
        slider.setIconResource(R.drawable.ic_distance_x);
        slider.setLabelResource(R.string.distance_h);
        EditorViews.addSeekBarWithTitle(group, 1, 100, R.string.opacity, PercentProperty.ofColor(shadow.getColor().getColor()), listener).setIconResource(R.drawable.ic_opacity);
        return group;
    }

    @Override
    @NotNull
    public final ViewGroup createEditorView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener, EditBottomSheet sheet) {
        ShadowBaseConfig shadow = config.getBackground().getInnerShadow();
        EditorViews.addColorPickerButton(group, shadow.getColor(), sheet);
        EditorViews.addToggleButton(group, shadow, listener);
        return group;
    }

    @Override
    @Nullable
    public final ColorConfig getPrimarySetting(@NotNull IconPackConfig iconPackConfig) {
        // This is the same ColorConfig that the color picker in createEditorView edits.
        return iconPackConfig.getBackground().getInnerShadow().getColor();
    }
}
