/*
 * Stores the position chosen in a single-selection list as the blend mode of the background
 * stroke, then reports a config change through the listener.
 */
package editor.options;

import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.IconPackConfig;

import app.iconpack.editorglue.ConfigChangeListener;

public final class ColorSelectionListener implements SingleSelectionItem.SelectionListener {

    final ConfigChangeListener listener;
    final IconPackConfig config;

    ColorSelectionListener(IconPackConfig config, ConfigChangeListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(int position) {
        // The list position is used directly as the mode value, so item order must match the blend
        // mode numbering.
        config.getBackground().getStroke().blendMode.setValue(position);
        listener.onConfigChanged();
    }
}
