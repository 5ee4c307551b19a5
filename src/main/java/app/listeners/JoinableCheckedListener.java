/*
 * Routes a checked-state change to one of two actions chosen by kind, with first and second
 * holding what that action needs. Kind 0 forwards the event to JoinableButton's companion with the
 * button and an inner listener; every other kind flips one bit of an integer attribute and then
 * notifies a config listener.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.iconpack.editorglue.ConfigChangeListener;

import fenrelia.customviews.JoinableButton;
import fenrelia.icongenerator.config.Attributes;

public final class JoinableCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public JoinableCheckedListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                JoinableButton.Companion.notifyCheckedChanged((JoinableButton) first, (CompoundButton.OnCheckedChangeListener) second, buttonView, isChecked);
                break;
            default:
                Attributes.IntAttribute target = (Attributes.IntAttribute) first;
                ConfigChangeListener listener = (ConfigChangeListener) second;
                // Shift binds tighter than XOR, so this toggles bit 8 (value 256): 5 becomes 261
                // and 261 becomes 5.
                target.setValue(target.getValue() ^ 1 << 8);
                buttonView.setChecked(isChecked);
                listener.onConfigChanged();
        }
    }
}
