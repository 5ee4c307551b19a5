package fenrelia.colorPicker.mixed;

import fenrelia.customviews.SingleSelectionItem;

public final class ColorTypeListener implements SingleSelectionItem.SelectionListener {
    final ColorManagementPanel panel;

    ColorTypeListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int selectedItem) {
        // The channel mode is applied to the current option before the source type is recorded
        // from the same selection.
        ColorManagementPanel.applyChannelMode(this.panel,
                panel.getCurrentColorOption(), selectedItem);
        ColorManagementPanel.setSourceTypeFromSelector(this.panel, selectedItem);
    }
}
