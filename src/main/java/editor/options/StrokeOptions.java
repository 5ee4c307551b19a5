/*
 * Builds the logo stroke page. The toolbar gets a fill-editor button, unless the logo layer mode
 * is 2, plus a toggle for the logo stroke. The content area gets a thickness slider and an opacity
 * slider bound to the first colour of the stroke fill. getSecondarySetting returns the logo stroke
 * fill, reached by the same path.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import app.iconpack.editorglue.PercentProperty;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.Attributes;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Logo edit
 */
public final class StrokeOptions extends IconPackEditorTab {

    @NotNull
    @Override
    public ViewGroup createEditorView(ViewGroup bar, IconPackConfig iconPackConfig, ConfigChangeListener onIconPackConfiChangeListener, EditBottomSheet editBottomSheet) {
        EffectConfig.StrokeConfig strokeConfig = iconPackConfig.getLogo().getStroke();
        // The mode value is unboxed, so a null mode throws here. When the mode is 2, only the
        // toggle is added to the bar.
        if (iconPackConfig.getLogo().getLayer().getModeAttribute().get().intValue() != 2) {
            EditorViews.addFillEditorButton(bar, editBottomSheet);
        }

        EditorViews.addToggleButton(bar, strokeConfig, onIconPackConfiChangeListener);

        return bar;
    }

    @NotNull
    @Override
    public ViewGroup createPreviewView(ViewGroup contentLayout, IconPackConfig iconPackConfig, ConfigChangeListener onIconPackConfiChangeListener) {
        SeekBarWithIconAndSideButton strokeThickness;

        EffectConfig.StrokeConfig strokeConfig = iconPackConfig.getLogo().getStroke();
        Attributes.FloatAttribute size = strokeConfig.getSize();
        // Thickness runs from 1 to 100, twice the maximum that the compositing page allows for the
        // background stroke.
        strokeThickness = EditorViews.addAttributeSeekBar(contentLayout, 1, 100, size, onIconPackConfiChangeListener);
        strokeThickness.setIconResource(R.drawable.ic_thickness);
        strokeThickness.setLabelResource(R.string.thickness);

        SeekBarWithIconAndSideButton opacityBar;


        // Opacity is a percent view over the first colour of the logo stroke fill, and the slider
        // is limited to 1 to 100.
        PercentProperty prop = PercentProperty.ofColor(strokeConfig.getFill().getColor1().getColor());
        opacityBar = EditorViews.addSeekBarWithTitle(contentLayout, 1, 100,
                R.string.opacity, prop, onIconPackConfiChangeListener);
        opacityBar.setIconResource(R.drawable.ic_opacity);
        return contentLayout;
    }

    @Nullable
    @Override
    public EffectConfig.FillConfig getSecondarySetting(@NotNull IconPackConfig config) {
        return config.getLogo().getStroke().getFill();
    }
}
