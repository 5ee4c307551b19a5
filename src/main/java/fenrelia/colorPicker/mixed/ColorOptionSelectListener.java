/*
 * Records a selected index as the current colour option's strategy and reports that option's
 * colour to the panel's change listener.
 */
package fenrelia.colorPicker.mixed;

import fenrelia.customviews.SingleSelectionItem;

public final class ColorOptionSelectListener implements SingleSelectionItem.SelectionListener {
    final ColorManagementPanel panel;

    ColorOptionSelectListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int selection) {
        this.panel.getCurrentColorOption().setStrategy(selection);
        ColorManagementPanel.OnColorChangeListener listener = this.panel.getOnColorChangeListener();
        // Read after setStrategy so the listener gets the updated colour.
        Number color = this.panel.getCurrentColorOption().getColor().get();
        listener.onColorChanged(color.intValue());
    }
}
