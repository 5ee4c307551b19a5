package app.listeners;

import android.widget.CompoundButton;

import app.iconpack.editorglue.ConfigChangeListener;

import fenrelia.customviews.ToggleButton;
import fenrelia.icongenerator.config.Attributes;

/**
 * Kind 0 forwards to another listener; any other kind flips bit 4 of an integer attribute.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final java.lang.Object first;
    public final java.lang.Object second;

    public ToggleCheckedListener(int kind, java.lang.Object first, java.lang.Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Called when the checked state of a compound button has changed.
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  True if the new state is checked, false if the new state is unchecked.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                {
                    ToggleButton toggle = (ToggleButton) first;
                    CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) second;
                    // Invalidated before forwarding so the toggle redraws for the new state.
                    toggle.invalidate();
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
            default:
                Attributes.IntAttribute target = (Attributes.IntAttribute) first;
                ConfigChangeListener listener = (ConfigChangeListener) second;
                // Shift binds tighter than XOR, so only bit 4 (value 16) flips: 19 becomes 3, and
                // 3 becomes 19.
                target.setValue(target.getValue() ^ 1 << 4);
                buttonView.setChecked(isChecked);
                // Called after the attribute is updated, so the listener sees the flipped value.
                listener.onConfigChanged();
                break;
        }
    }
};
