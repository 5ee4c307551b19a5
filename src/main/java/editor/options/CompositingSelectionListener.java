/*
 * Handles a selection by writing the chosen position as the logo layer mode. Position 1 also
 * enables the background shape, and the change listener is notified only after the config has been
 * updated.
 */
package editor.options;

import app.iconpack.editorglue.ConfigChangeListener;

import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.IconPackConfig;

public final class CompositingSelectionListener implements SingleSelectionItem.SelectionListener {
    final IconPackConfig config;
    final ConfigChangeListener listener;

    CompositingSelectionListener(IconPackConfig config, ConfigChangeListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int position) {
        this.config.getLogo().getLayer().setMode(position);
        if (position == 1) {
            this.config.getBackground().getShape().setEnabled(true);
        }

        this.listener.onConfigChanged();
    }
}
