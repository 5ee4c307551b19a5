/*
 * Records a selected index as the current colour option's filter and reports the option's
 * resulting colour to the panel's change listener. Only after that report does it ask the panel to
 * rebuild its source items.
 */
package fenrelia.colorPicker.mixed;

import fenrelia.customviews.SingleSelectionItem;

public final class ColorSlotSelectListener implements SingleSelectionItem.SelectionListener {
    final ColorManagementPanel panel;

    ColorSlotSelectListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int selectedItem) {
        this.panel.getCurrentColorOption().setFilter(selectedItem);
        ColorManagementPanel.OnColorChangeListener listener = this.panel.getOnColorChangeListener();
        Number color = this.panel.getCurrentColorOption().getColor().get();
        listener.onColorChanged(color.intValue());
        this.panel.populateSourceItems();
    }
}
