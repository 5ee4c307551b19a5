/*
 * Treats the selected item value as a colour: it is stored in the current colour option and sent
 * to the panel's change listener as it is, without reading it back.
 */
package fenrelia.colorPicker.mixed;

import fenrelia.customviews.SingleSelectionItem;

public final class ColorValueSelectListener implements SingleSelectionItem.SelectionListener {
    final ColorManagementPanel panel;

    ColorValueSelectListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int selectedColor) {
        this.panel.getCurrentColorOption().getColor().set(selectedColor);
        this.panel.getOnColorChangeListener().onColorChanged(selectedColor);
    }
}
