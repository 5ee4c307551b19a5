/*
 * Reacts to hue changes by setting the hue on the panel's shade picker and passing the picker's
 * resulting colour to the panel's saturation handler; tracking start and stop are ignored.
 */
package fenrelia.colorPicker.mixed;

import org.jetbrains.annotations.NotNull;

public final class HueSeekBarListener implements HueFineTuningBar.OnHueChangeListener {
    final ColorManagementPanel panel;

    HueSeekBarListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onHueChanged(@NotNull HueFineTuningBar seekBar, int hue,
                             boolean fromUser) {
        panel.getShadePicker().setHue(hue);
        // Reads the colour after setHue so it reflects the new hue.
        ColorManagementPanel.applySaturationColor(
                panel.getShadePicker().getColor(), panel);
    }

    @Override
    public void onTrackingStart(@NotNull HueFineTuningBar seekBar) {
    }

    @Override
    public void onTrackingStop(@NotNull HueFineTuningBar seekBar) {
    }
}
