/*
 * Builds the editor tab for the global glossy effect, read through
 * iconPackConfig.getGlobal().getGlossy(). The bar gets target selection buttons and then an on/off
 * toggle, and the content area gets seek bars for angle, radius and opacity. Each builder reads
 * the glossy config again on every call and passes it or its attributes, with the change listener,
 * to the EditorViews helpers. No state is kept between calls.
 */
package editor.options;

import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GlossySection extends IconPackEditorTab {

    /**
     * Adds the target buttons and then the toggle to the bar, both bound to the same glossy
     * config, and returns the bar.
     */
    @NotNull
    @Override
    public final ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        fenrelia.icongenerator.config.EffectConfig.GlossyConfig glossyOption = iconPackConfig.getGlobal().getGlossy();
        // Checked before use because the whole config object, not just one attribute, is passed to
        // both helpers.
        Intrinsics.checkNotNullExpressionValue(glossyOption, "glossyOption");
        // The trailing true is passed through to the helper; its effect is decided inside
        // addTargetButtons.
        EditorViews.addTargetButtons(bar, glossyOption, onIconPackConfiChangeListener, true);
        EditorViews.addToggleButton(bar, glossyOption, onIconPackConfiChangeListener);
        return bar;
    }

    /**
     * Adds angle, radius and opacity bars in that order and returns contentLayout.
     */
    @NotNull
    @Override
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        fenrelia.icongenerator.config.EffectConfig.GlossyConfig glossyOption = iconPackConfig.getGlobal().getGlossy();
        fenrelia.icongenerator.config.Attributes.AngleAttribute angle = glossyOption.getAngle();
        Intrinsics.checkNotNullExpressionValue(angle, "glossyOption.angle");
        EditorViews.addAttributeSeekBar(contentLayout, -180, 180, angle, onIconPackConfiChangeListener);
        fenrelia.icongenerator.config.Attributes.RadiusAttribute radius = glossyOption.getRadius();
        Intrinsics.checkNotNullExpressionValue(radius, "glossyOption.radius");
        // Unlike the shadow radius, this radius runs from -100 to 100, so negative values can
        // reach the glossy config.
        EditorViews.addAttributeSeekBar(contentLayout, -100, 100, radius, onIconPackConfiChangeListener);
        fenrelia.icongenerator.config.Attributes.OpacityAttribute opacity = glossyOption.getOpacity();
        Intrinsics.checkNotNullExpressionValue(opacity, "glossyOption.opacity");
        // Opacity runs from 0 to 100 and is shown with the intensity icon and label instead of the
        // helper's default ones.
        SeekBarWithIconAndSideButton opacityButton = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, opacity, onIconPackConfiChangeListener);
        opacityButton.setIconResource(R.drawable.ic_intensity);
        opacityButton.setLabelResource(R.string.intensity);
        return contentLayout;
    }
}
