/*
 * Applies a chosen shape preset by setting the panel's side, control point and corner radius
 * sliders from the preset, reporting a config change, animating the content layout and then
 * updating which sliders are visible.
 */
package editor.options;

import android.view.ViewGroup;

import fenrelia.customviews.SingleSelectionItem;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;

final class ShapeSelectionListener implements SingleSelectionItem.SelectionListener {

    final ShapePanel shapePanel;
    final ConfigChangeListener listener;
    final ViewGroup group;

    ShapeSelectionListener(ShapePanel shapePanel, ConfigChangeListener listener, ViewGroup group) {
        this.shapePanel = shapePanel;
        this.listener = listener;
        this.group = group;
    }

    @Override
    public final void onItemSelected(int position) {
        ShapePanel.getSidesSlider(shapePanel).setProgress(ShapePanel.getShapes(shapePanel)[position].shapeType);
        // Fractions become slider steps: ratio 0.07 gives 7 and 0.5 gives 50, while roundness 0.4
        // gives 0.4 / 2 * 100 = 20 and roundness 2 gives 100.
        ShapePanel.getSecondRadiusSlider(shapePanel).setProgress((int) (ShapePanel.getShapes(shapePanel)[position].shapeRatio * 100));
        ShapePanel.getRadiusSlider(shapePanel).setProgress((int) (ShapePanel.getShapes(shapePanel)[position].roundness / 2f * 100));
        listener.onConfigChanged();
        EditorViews.animateRootLayout(group);
        // The position is the same index into the preset array used above.
        ShapePanel.refreshVisibility(shapePanel, position);
    }
}
