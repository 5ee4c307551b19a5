/*
 * Builds the editor tab for the logo shadow, read through config.getLogo().getShadow(). The bar
 * gets a color picker and an on/off toggle, and the content area gets seek bars for radius,
 * horizontal offset, vertical offset and opacity. getPrimarySetting exposes the shadow's color
 * config. No parameters are null-checked, so a null argument surfaces as a NullPointerException at
 * the first call made on it.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import app.iconpack.editorglue.PercentProperty;
import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShadowSection extends IconPackEditorTab {

    /**
     * Returns the same color config the picker button edits.
     */
    @Nullable
    @Override
    public final fenrelia.icongenerator.config.EffectConfig.ColorConfig getPrimarySetting(@NotNull IconPackConfig config) {
        return config.getLogo().getShadow().getColorOption();
    }

    @NotNull
    @Override
    public final ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig config, @NotNull ConfigChangeListener listener, @NotNull EditBottomSheet sheet) {
        // Read again on each call, so the controls always bind to the shadow object the config
        // holds at that moment.
        fenrelia.icongenerator.config.EffectConfig.ShadowBaseConfig shadow = config.getLogo().getShadow();
        EditorViews.addColorPickerButton(bar, shadow.getColorOption(), sheet);
        EditorViews.addToggleButton(bar, shadow, listener);
        return bar;
    }

    @NotNull
    @Override
    public final ViewGroup createPreviewView(@NotNull ViewGroup bar, @NotNull IconPackConfig config, @NotNull ConfigChangeListener listener) {
        fenrelia.icongenerator.config.EffectConfig.ShadowBaseConfig shadow = config.getLogo().getShadow();
        // Radius runs from 0 to 100 and gets the blur icon by chaining on the bar the helper
        // returns.
        EditorViews.addAttributeSeekBar(bar, 0, 100, shadow.getRadius(), listener).setIconResource(R.drawable.ic_blur);
        // Offsets run from -16 to 16 on each axis, with their own direction icons and labels.
        SeekBarWithIconAndSideButton offsetXButton = EditorViews.addAttributeSeekBar(bar, -16, 16, shadow.getOffsetX(), listener);
        offsetXButton.setIconResource(R.drawable.ic_distance_x);
        offsetXButton.setLabelResource(R.string.distance_h);
        SeekBarWithIconAndSideButton offsetYButton = EditorViews.addAttributeSeekBar(bar, -16, 16, shadow.getOffsetY(), listener);
        offsetYButton.setIconResource(R.drawable.ic_distance_y);
        offsetYButton.setLabelResource(R.string.distance_v);
        // Opacity is edited as a percentage of the shadow color from 1 to 100, so the slider
        // cannot reach 0.
        EditorViews.addSeekBarWithTitle(bar, 1, 100, R.string.opacity, PercentProperty.ofColor(shadow.getColorOption().getColor()), listener).setIconResource(R.drawable.ic_opacity);
        return bar;
    }
}
