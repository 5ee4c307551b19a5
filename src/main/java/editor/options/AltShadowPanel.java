/*
 * Builds the editor tab for the background's outer shadow, the object returned by
 * getBackground().getShadow(). createPreviewView adds four sliders bound to that shadow's blur,
 * horizontal offset, vertical offset and color opacity, and each slider reports changes through
 * the given listener. createEditorView adds a color picker tied to the bottom sheet, plus an
 * on/off toggle for the same shadow. getPrimarySetting hands out that shadow's ColorConfig. Each
 * method looks the shadow up again from the config it receives instead of caching it.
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

public final class AltShadowPanel extends IconPackEditorTab {
    @Override
    @NotNull
    public final ViewGroup createPreviewView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener) {
        ShadowBaseConfig shadow = config.getBackground().getShadow();
        // Blur runs 0 to 48, while the offsets below span -16 to 16, so the shadow can be moved to
        // either side of the background.
        EditorViews.addAttributeSeekBar(group, 0, 48, shadow.getBlur(), listener).setIconResource(R.drawable.ic_blur);
        SeekBarWithIconAndSideButton slider = EditorViews.addAttributeSeekBar(group, -16, 16, shadow.getOffsetX(), listener);
        slider.setIconResource(R.drawable.ic_distance_x);
        slider.setLabelResource(R.string.distance_h);
        slider = EditorViews.addAttributeSeekBar(group, -16, 16, shadow.getOffsetY(), listener);
        slider.setIconResource(R.drawable.ic_distance_y);
        slider.setLabelResource(R.string.distance_v);
        // Opacity goes through PercentProperty.ofColor over the shadow color rather than a plain
        // attribute, and its range starts at 1, not 0.
        EditorViews.addSeekBarWithTitle(group, 1, 100, R.string.opacity, PercentProperty.ofColor(shadow.getColor().getColor()), listener).setIconResource(R.drawable.ic_opacity);
        return group;
    }

    @Override
    @NotNull
    public final ViewGroup createEditorView(ViewGroup group, IconPackConfig config, ConfigChangeListener listener, EditBottomSheet sheet) {
        ShadowBaseConfig shadow = config.getBackground().getShadow();
        EditorViews.addColorPickerButton(group, shadow.getColor(), sheet);
        EditorViews.addToggleButton(group, shadow, listener);
        return group;
    }

    @Override
    @Nullable
    public final ColorConfig getPrimarySetting(@NotNull IconPackConfig iconPackConfig) {
        // This is the same ColorConfig that the color picker in createEditorView edits.
        return iconPackConfig.getBackground().getShadow().getColor();
    }
}
