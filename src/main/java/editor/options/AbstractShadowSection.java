/*
 * Builds the editor tab for the logo shadow: the bar gets a color picker and an on/off toggle, and
 * the content area gets seek bars for blur radius, horizontal offset, vertical offset and opacity.
 * Each builder reads the shadow config again from iconPackConfig.getLogo().getShadow() and passes
 * its attribute objects, with the change listener, to the EditorViews helpers. The class keeps no
 * fields, so the two builders can be called in any order and more than once.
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
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor tab for the logo's abstract shadow. It has the same controls and ranges as ShadowSection
 * and edits the same logo shadow (getShadow()).
 */
public final class AbstractShadowSection extends IconPackEditorTab {

    /**
     * Fills the bar with the color picker and then the toggle, and returns the same bar it was
     * given.
     */
    @NotNull
    @Override
    public final ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        // Kotlin's parameter checks throw at once, naming the parameter, if the caller passes null
        // for any of the four arguments.
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        fenrelia.icongenerator.config.EffectConfig.ShadowBaseConfig abstractShadowOption = iconPackConfig.getLogo().getShadow();
        fenrelia.icongenerator.config.EffectConfig.ColorConfig colorOption = abstractShadowOption.getColorOption();
        // Fails fast with a named message if the shadow has no color config, before it reaches the
        // picker helper.
        Intrinsics.checkNotNullExpressionValue(colorOption, "abstractShadowOption.colorOption");
        // The picker gets the bottom sheet rather than the change listener, while the toggle gets
        // the listener and the whole shadow config.
        EditorViews.addColorPickerButton(bar, colorOption, editBottomSheet);
        EditorViews.addToggleButton(bar, abstractShadowOption, onIconPackConfiChangeListener);
        return bar;
    }

    /**
     * Returns the shadow's color config, the same object the picker button edits; the getter chain
     * is not null-checked here.
     */
    @Nullable
    @Override
    public final fenrelia.icongenerator.config.EffectConfig.ColorConfig getPrimarySetting(@NotNull IconPackConfig config) {
        return config.getLogo().getShadow().getColorOption();
    }

    /**
     * Adds four seek bars to contentLayout in this order (radius, horizontal offset, vertical
     * offset, opacity) and returns contentLayout.
     */
    @NotNull
    @Override
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        fenrelia.icongenerator.config.EffectConfig.ShadowBaseConfig abstractShadowOption = iconPackConfig.getLogo().getShadow();
        fenrelia.icongenerator.config.Attributes.RadiusAttribute radius = abstractShadowOption.getRadius();
        Intrinsics.checkNotNullExpressionValue(radius, "abstractShadowOption.radius");
        // Radius runs from 0 to 100 and keeps whatever icon and label the helper gives it, since
        // the returned bar is not customised.
        EditorViews.addAttributeSeekBar(contentLayout, 0, 100, radius, onIconPackConfiChangeListener);
        fenrelia.icongenerator.config.Attributes.FloatAttribute offsetX = abstractShadowOption.getOffsetX();
        Intrinsics.checkNotNullExpressionValue(offsetX, "abstractShadowOption.offsetX");
        // Offsets run from -16 to 16, so the shadow can sit on either side of the logo; a value of
        // 0 leaves it centred on that axis.
        SeekBarWithIconAndSideButton offsetXButton = EditorViews.addAttributeSeekBar(contentLayout, -16, 16, offsetX, onIconPackConfiChangeListener);
        offsetXButton.setIconResource(R.drawable.ic_distance_x);
        offsetXButton.setLabelResource(R.string.distance_h);
        fenrelia.icongenerator.config.Attributes.FloatAttribute offsetY = abstractShadowOption.getOffsetY();
        Intrinsics.checkNotNullExpressionValue(offsetY, "abstractShadowOption.offsetY");
        SeekBarWithIconAndSideButton offsetYButton = EditorViews.addAttributeSeekBar(contentLayout, -16, 16, offsetY, onIconPackConfiChangeListener);
        offsetYButton.setIconResource(R.drawable.ic_distance_y);
        offsetYButton.setLabelResource(R.string.distance_v);
        // Opacity is edited as a percentage of the shadow color through PercentProperty.ofColor,
        // with a range of 1 to 100 rather than 0 to 100.
        EditorViews.addSeekBarWithTitle(contentLayout, 1, 100, R.string.opacity, PercentProperty.ofColor(abstractShadowOption.getColorOption().getColor()), onIconPackConfiChangeListener).setIconResource(R.drawable.ic_opacity);
        return contentLayout;
    }
}
