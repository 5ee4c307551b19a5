/*
 * Connects the gradient spinner to the config. When an item is picked, it stores that item's code
 * as the ambient light's gradient type and then asks the change listener to refresh the preview.
 */
package editor.options;

import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.EffectConfig.AmbientLightConfig;

import app.iconpack.editorglue.ConfigChangeListener;

public final class GradientTypeListener implements SingleSelectionItem.SelectionListener {

    final AmbientLightConfig gradientConfig;
    final ConfigChangeListener listener;

    GradientTypeListener(final AmbientLightConfig gradientConfig, final ConfigChangeListener listener) {
        this.gradientConfig = gradientConfig;
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(int type) {
        // The type is written before onPreviewUpdated runs, so the refreshed preview already sees
        // the new gradient.
        this.gradientConfig.getGradientType().setValue(type);
        this.listener.onPreviewUpdated();
    }
}
