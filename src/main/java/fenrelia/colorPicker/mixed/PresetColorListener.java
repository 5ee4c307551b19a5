package fenrelia.colorPicker.mixed;

public final class PresetColorListener implements ColorManagementPanel.OnColorSelectedListener {
    PresetColorListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    final ColorManagementPanel panel;

    @Override
    public void onColorSelected(int color) {
        // The tapped preset goes through the panel's shade-picker listener.
        ColorManagementPanel.applySaturationColor(color, this.panel);
    }
}
