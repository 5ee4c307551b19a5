/*
 * Connects a SingleSelectionItem choice to OptionLutOptionPage. The four constructor arguments are
 * stored as they are and replayed on every selection.
 */
package fenrelia.iconpackstudio.editor.editingActivity.pageConstructors;

import android.view.ViewGroup;

import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.IconPackConfig;

import app.iconpack.editorglue.ConfigChangeListener;

/**
 * Holds everything populateFilterItems needs, so that picking an item rebuilds the filter page with the
 * chosen value.
 */
public final class OptionLutSelectionListener implements SingleSelectionItem.SelectionListener {
    final OptionLutOptionPage page;
    final ViewGroup container;
    final IconPackConfig config;
    final ConfigChangeListener listener;

    @Override
    public final void onItemSelected(final int value) {
        // The selected value becomes the second argument. The container, config and listener are
        // the same objects on every call, so each rebuild targets the container captured at
        // construction.
        this.page.populateFilterItems(this.container, value, this.config, this.listener);
    }

    OptionLutSelectionListener(OptionLutOptionPage page, ViewGroup container, IconPackConfig config, ConfigChangeListener listener) {
        this.page = page;
        this.container = container;
        this.config = config;
        this.listener = listener;
    }
}
