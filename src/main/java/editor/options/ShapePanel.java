/*
 * Builds the background shape tab. createPreviewView adds sliders for corner radius, control
 * point, side count and rotation, then inserts a row of five preset shape previews above them. The
 * highlighted preset is inferred from the current shape, and updateVisibility shows only the
 * sliders that apply to it. Choosing a preset goes through ShapeSelectionListener, which uses the
 * static accessors to push the preset's values into the sliders and then refreshes visibility. The
 * slider fields are set only by createPreviewView, so the accessors and updateVisibility depend on
 * it having run.
 */
package editor.options;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.customviews.SingleSelectionLayout;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.editor.editingActivity.EditingActivity;
import fenrelia.iconpackstudio.editor.editingActivity.SingleEditingActivity;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import preview.ShapePreview;

public final class ShapePanel extends IconPackEditorTab {

    /**
     * Presets in display order, where the item position equals the array index: index 0 has -1
     * sides; indices 1 to 3 have four sides with roundness 0, 0.4 and 2; index 3 alone has ratio
     * 0.07 while the rest keep 0.5; the last has six sides.
     */
    private final ShapeOption[] shapes = {
            new ShapeOption(-1, 2f),
            new ShapeOption(4, 0),
            new ShapeOption(4, 0.2f * 2),
            new ShapeOption(),
            new ShapeOption(6, 0.2f)
    };
    private SingleSelectionLayout shapeLayout;
    private SeekBarWithIconAndSideButton radiusSlider;
    private SeekBarWithIconAndSideButton secondRadiusSlider;
    private SeekBarWithIconAndSideButton sidesSlider;

    public ShapePanel() {
    }

    @Override
    @NotNull
    public ViewGroup createPreviewView(ViewGroup contentLayout, IconPackConfig iconPackConfig, ConfigChangeListener listener) {
        EffectConfig.ShapeConfig shape = iconPackConfig.getBackground().getShape();
        SeekBarWithIconAndSideButton s;
        s = EditorViews.addAttributeSeekBar(contentLayout, 0, 100, shape.getCornerRadius(), listener);
        s.setIconResource(R.drawable.ic_radius);
        radiusSlider = s;
        s = EditorViews.addAttributeSeekBar(contentLayout, 0, 50, shape.getControlPoint(), listener);
        s.setIconResource(R.drawable.ic_radius);
        secondRadiusSlider = s;
        // The side count slider starts at 3 and is bound to the sides property rather than an
        // attribute.
        s = EditorViews.addSimpleSeekBar(contentLayout, 3, shape.getSidesProperty(), listener);
        s.setIconResource(R.drawable.ic_sides);
        sidesSlider = s;
        s = EditorViews.addAttributeSeekBar(contentLayout, -180, 180, iconPackConfig.getBackground().getRotation(), listener);
        s.setIconResource(R.drawable.ic_rotate);
        Context context = contentLayout.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        shapeLayout = new SingleSelectionLayout(context);
        shapeLayout.setTitle(R.string.page_shape);
        // Picks the preset to highlight: -1 sides picks 0; four sides with corner radius 0 picks
        // 1, otherwise with control point 0.5 picks 2, otherwise stays 3; any other count picks
        // the last, so both six and eight sides map to index 4.
        int pos = 3;
        if (shape.getSides() == -1)
            pos = 0;
        else {
            if (shape.getSides() == 4) {
                if (shape.getCornerRadius().getValue() == 0) {
                    pos = 1;
                } else if (shape.getControlPoint().getValue() == .5f) {
                    pos = 2;
                }
            } else {
                pos = shapes.length - 1;
            }
        }
        // Must follow the slider assignments above, since updateVisibility changes their
        // visibility.
        updateVisibility(pos);
        Context context2 = contentLayout.getContext();
        // The context must be one of the two editing activities; any other context makes this
        // throw a RuntimeException and no preset row is built.
        if (context2 instanceof EditingActivity) {
            ((EditingActivity) context2).getIconizable();
        } else if (context2 instanceof SingleEditingActivity) {
            ((SingleEditingActivity) context2).getIconizable();
        } else {
            throw new RuntimeException("dai sistemiamola questa parte!");
        }
        ArrayList<SingleSelectionItem> items = new ArrayList<>();
        for (int i = 0; i < shapes.length; i++) {
            // Each preview is built from the preset's roundness, ratio and type, and gets its
            // array index as the item position.
            items.add(new SingleSelectionItem(new ShapePreview(shapes[i].roundness, shapes[i].shapeRatio, shapes[i].shapeType), i, 0));
        }
        shapeLayout.setItems(items, pos, new ShapeSelectionListener(this, listener, contentLayout));
        // Inserted at index 0 so the preset row sits above the sliders that were appended earlier.
        EditorViews.insertViewAt(0, shapeLayout, contentLayout);
        return contentLayout;
    }

    // Accessors used by ShapeSelectionListener
    static SeekBarWithIconAndSideButton getSecondRadiusSlider(ShapePanel panel) {
        return panel.secondRadiusSlider;
    }

    static ShapeOption[] getShapes(ShapePanel panel) {
        return panel.shapes;
    }

    static SeekBarWithIconAndSideButton getRadiusSlider(ShapePanel panel) {
        return panel.radiusSlider;
    }

    static SeekBarWithIconAndSideButton getSidesSlider(ShapePanel panel) {
        return panel.sidesSlider;
    }

    static void refreshVisibility(ShapePanel panel, int pos) {
        panel.updateVisibility(pos);
    }

    /**
     * Net effect: the control point slider shows only for index 3, the corner radius slider hides
     * only for the -1 preset because the later check decides its visibility, and the side slider
     * shows only for the last preset.
     */
    private void updateVisibility(int pos) {
        if (shapes[pos].shapeRatio != 0.5f) {
            radiusSlider.setVisibility(View.GONE);
            secondRadiusSlider.setVisibility(View.VISIBLE);
        } else {
            radiusSlider.setVisibility(View.VISIBLE);
            secondRadiusSlider.setVisibility(View.GONE);
        }
        if (shapes[pos].shapeType == -1)
            radiusSlider.setVisibility(View.GONE);
        else
            radiusSlider.setVisibility(View.VISIBLE);
        if (pos == shapes.length - 1)
            sidesSlider.setVisibility(View.VISIBLE);
        else
            sidesSlider.setVisibility(View.GONE);
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(ViewGroup bar, IconPackConfig iconPackConfig, ConfigChangeListener listener, EditBottomSheet editBottomSheet) {
        // Only a toggle is added to the bar; the shape tab has no target buttons.
        EditorViews.addToggleButton(bar, iconPackConfig.getBackground().getShape(), listener);
        return bar;
    }

    /**
     * Preset data read by the preview items and by ShapeSelectionListener; shapeRatio is 0.5
     * unless the no-argument constructor sets it.
     */
    static final class ShapeOption {
        final int shapeType;
        final float roundness;
        float shapeRatio = 0.5f;

        /**
         * Four sides with roundness 2 and ratio 0.07, the only preset that shows the control point
         * slider.
         */
        ShapeOption() {
            shapeType = 4;
            roundness = 2f;
            shapeRatio = 0.07f;
        }

        ShapeOption(int shape, float roundness) {
            this.shapeType = shape;
            this.roundness = roundness;
        }
    }
}
