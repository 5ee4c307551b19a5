package fenrelia.colorPicker.mixed;

import fenrelia.customviews.SingleSelectionItem;

public final class ColorTypeListener implements SingleSelectionItem.SelectionListener {
    final ColorManagementPanel panel;

    ColorTypeListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int selectedItem) {
        // The colour source is applied to the current option before the source type is recorded
        // from the same selection.
        this.panel.applyColorSource(panel.getCurrentColorOption(), selectedItem);
        this.panel.setSourceType(selectedItem, true);
    }
}
