package fenrelia.colorPicker.mixed;

public final class PresetColorListener implements ColorManagementPanel.OnColorSelectedListener {
    PresetColorListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    final ColorManagementPanel panel;

    @Override
    public void onColorSelected(int color) {
        // The tapped preset goes to the panel's color picker along with a zeroed float array.
        ColorManagementPanel.getColorPicker(this.panel).setColor(color, new float[]{0, 0, 0});
    }
}
