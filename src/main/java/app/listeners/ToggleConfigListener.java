/*
 * Bridges a compound button's checked change to ToggleButton's option toggle, keeping the
 * toggleable config, the toggle view and the change listener fixed from construction.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.iconpack.editorglue.ConfigChangeListener;

import fenrelia.customviews.ToggleButton;
import fenrelia.icongenerator.config.EffectConfig;

public final class ToggleConfigListener implements CompoundButton.OnCheckedChangeListener {
    public final EffectConfig.ToggleableConfig target;
    public final ToggleButton toggle;
    public final ConfigChangeListener listener;

    public ToggleConfigListener(EffectConfig.ToggleableConfig target, ToggleButton toggle, ConfigChangeListener listener) {
        this.target = target;
        this.toggle = toggle;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both callback arguments are dropped; the same three stored objects are passed on every
        // change.
        ToggleButton.Companion.onOptionToggled(target, toggle, listener);
    }
}
