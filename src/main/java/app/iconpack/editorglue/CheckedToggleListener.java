/*
 * Toggles an int attribute between 0 and 1 each time a compound button changes, then asks the
 * config listener to redraw the preview.
 */
package app.iconpack.editorglue;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.icongenerator.config.Attributes;

public final class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Attributes.IntAttribute target;
    public final ConfigChangeListener listener;

    public CheckedToggleListener(Attributes.IntAttribute target, ConfigChangeListener configChangeListener) {
        this.target = target;
        this.listener = configChangeListener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this.target, "$target");
        Intrinsics.checkNotNullParameter(this.listener, "$onIconPackConfiChangeListener");
        // Flips bit 0 on every event instead of storing isChecked, so 0 becomes 1 and 1 becomes 0.
        this.target.setValue(this.target.getValue().intValue() ^ 1);
        // CompoundButton notifies its listeners only when the state actually changes, so setting
        // the state the event already reports fires no second event.
        compoundButton.setChecked(isChecked);
        // Only the preview refresh is requested; onConfigChanged is not called for this toggle.
        this.listener.onPreviewUpdated();
    }
}
