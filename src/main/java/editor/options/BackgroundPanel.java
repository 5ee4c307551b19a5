/*
 * Builds the background size and position controls of the icon pack editor. createPreviewView
 * appends sliders for width, height, horizontal and vertical offset and a combined scale to the
 * given layout, each bound to the background of the shared IconPackConfig and reporting edits
 * through the listener. The scale slider goes through BackgroundScaleSource, which writes one
 * percentage into both width and height. Whether width and height or scale is shown depends on the
 * shape's side count when the view is built. createEditorView leaves the bar as it is.
 */
package editor.options;

import android.view.View;
import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.icongenerator.config.BackgroundConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundPanel extends IconPackEditorTab {

    @Override
    @NotNull
    public ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener) {
        // The Kotlin checks throw at once if any argument is null, before any slider is added to
        // the layout.
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(listener, "onIconPackConfiChangeListener");
        BackgroundConfig background = iconPackConfig.getBackground();
        SeekBarWithIconAndSideButton widthSlider;
        // checkNotNullExpressionValue fails with the quoted message if the width attribute is
        // null, so addAttributeSeekBar is not reached with a null attribute.
        Intrinsics.checkNotNullExpressionValue(background.getWidth(), "background.width");
        // Width and height sliders span 0 to 110, while the offset sliders below span -50 to 50 so
        // the background can be moved in either direction.
        widthSlider = EditorViews.addAttributeSeekBar(contentLayout, 0, 110, background.getWidth(), listener);
        widthSlider.setIconResource(R.drawable.ic_width);
        SeekBarWithIconAndSideButton heightSlider;
        Intrinsics.checkNotNullExpressionValue(background.getHeight(), "background.height");
        heightSlider = EditorViews.addAttributeSeekBar(contentLayout, 0, 110, background.getHeight(), listener);
        heightSlider.setIconResource(R.drawable.ic_height);
        SeekBarWithIconAndSideButton offsetXSlider;
        Intrinsics.checkNotNullExpressionValue(background.getOffset().getX(), "background.offsetOption.x");
        offsetXSlider = EditorViews.addAttributeSeekBar(contentLayout, -50, 50, background.getOffset().getX(), listener);
        offsetXSlider.setIconResource(R.drawable.ic_move_h);
        offsetXSlider.setLabelResource(R.string.move_h);
        SeekBarWithIconAndSideButton offsetYSlider;
        Intrinsics.checkNotNullExpressionValue(background.getOffset().getY(), "background.offsetOption.y");
        offsetYSlider = EditorViews.addAttributeSeekBar(contentLayout, -50, 50, background.getOffset().getY(), listener);
        offsetYSlider.setIconResource(R.drawable.ic_move_v);
        offsetYSlider.setLabelResource(R.string.move_v);
        // Scale uses a PercentProperty instead of an attribute, so moving it to 80 sets both width
        // and height to 0.8.
        SeekBarWithIconAndSideButton scaleSlider = EditorViews.addSeekBarWithTitle(contentLayout, 0, 110, R.string.scale,
                new BackgroundScaleSource(background), listener);
        scaleSlider.setIconResource(R.drawable.ic_scale);
        // Shapes with more than four sides get only the scale slider, keeping width and height
        // equal; a six-sided shape hides width and height, while four sides or -1 sides show them
        // and hide scale. The choice is made only here, when the view is built.
        if (iconPackConfig.getBackground().getShape().getSides() > 4) {
            widthSlider.setVisibility(View.GONE);
            heightSlider.setVisibility(View.GONE);
            scaleSlider.setVisibility(View.VISIBLE);
        } else {
            widthSlider.setVisibility(View.VISIBLE);
            heightSlider.setVisibility(View.VISIBLE);
            scaleSlider.setVisibility(View.GONE);
        }
        return contentLayout;
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener listener, @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(listener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        // No controls are added to the bar; it is returned unchanged.
        return bar;
    }
}
