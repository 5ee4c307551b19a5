/*
 * Receives each color picked in a ColorManagementPanel, stores it in the ColorPanel's color option
 * and then notifies the config listener, so the new value is already in place when listeners
 * react.
 */
package editor.options;

import fenrelia.colorPicker.mixed.ColorManagementPanel;

import app.iconpack.editorglue.ConfigChangeListener;

/**
 * Sets the selected color to the provided Panel when changed by user
 */
public final class ColorChangeListener implements ColorManagementPanel.OnColorChangeListener {
    final ConfigChangeListener changeListener;
    final ColorPanel panel;

    ColorChangeListener(ColorPanel panel, ConfigChangeListener changeListener) {
        this.panel = panel;
        this.changeListener = changeListener;
    }

    @Override
    public void onColorChanged(int newColor) {
        panel.getColorOption().getColor().setValue(newColor);
        changeListener.onConfigChanged();
    }
}
