/*
 * Builds the controls for the global glow effect, presented as a shadow. createPreviewView adds
 * sliders for blur radius, horizontal and vertical offset and intensity, and createEditorView adds
 * target buttons, a color picker button that works through the EditBottomSheet, and a toggle.
 * getPrimarySetting hands the glow color to callers that ask this tab for its main color.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import app.iconpack.editorglue.PercentProperty;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShadowPanel extends IconPackEditorTab {

    public ShadowPanel() {
    }

    @Override
    @NotNull
    public ViewGroup createPreviewView(ViewGroup contentLayout, IconPackConfig iconPackConfig, ConfigChangeListener listener) {
        EffectConfig.GlowConfig shadowOption = iconPackConfig.getGlobal().getGlow();
        SeekBarWithIconAndSideButton s;
        s = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, shadowOption.getRadius(), listener);
        s.setIconResource(R.drawable.ic_blur);
        // Offsets are limited to -8 to 8, a much narrower range than the 0 to 100 blur radius.
        s = EditorViews.addAttributeSeekBar(contentLayout, -8, 8, shadowOption.getOffsetX(), listener);
        s.setIconResource(R.drawable.ic_move_h);
        s.setLabelResource(R.string.distance_h);
        s = EditorViews.addAttributeSeekBar(contentLayout, -8, 8, shadowOption.getOffsetY(), listener);
        s.setIconResource(R.drawable.ic_move_v);
        s.setLabelResource(R.string.distance_v);
        // Intensity is driven by a PercentProperty made from the glow color's value rather than by
        // a separate attribute; its title is opacity while its label is then set to intensity.
        s  = EditorViews.addSeekBarWithTitle(contentLayout, 0, 100, R.string.opacity,
                PercentProperty.ofColor(shadowOption.getColor().getColor()), listener);
        s.setIconResource(R.drawable.ic_intensity);
        s.setLabelResource(R.string.intensity);
        return contentLayout;
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(ViewGroup bar, IconPackConfig iconPackConfig, ConfigChangeListener listener, EditBottomSheet editBottomSheet) {
        EffectConfig.GlowConfig shadowOption = iconPackConfig.getGlobal().getGlow();
        EditorViews.addTargetButtons(bar, shadowOption,listener,  false);
        EditorViews.addColorPickerButton(bar, shadowOption.getColor(), editBottomSheet);
        EditorViews.addToggleButton(bar, shadowOption, listener);
        return bar;
    }

    @Override
    @Nullable
    public EffectConfig.ColorConfig getPrimarySetting(@NotNull IconPackConfig iconPackConfig) {
        // Reads the color from the given config on every call instead of keeping a reference.
        return iconPackConfig.getGlobal().getGlow().getColor();
    }
}
