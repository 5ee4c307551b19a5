/*
 * A compound view that inflates the hue layout with data binding, pads itself 8dp on the left and
 * right, and forwards enabling, hue range and listener setup to the HueFineTuningBar found by id.
 * setHueListener wraps a HueSeekBarListener in a HueBarSeekListener together with this view, so
 * the bar reports through that wrapper.
 */
package fenrelia.colorPicker.mixed;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import clickdispatch.ConsumeTouchListener;

import app.databinding.ColorHueBindingBase;

import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HueBarWithIconAndSideButton extends ConstraintLayout {
    @Nullable
    private HueFineTuningBar hueBar;
    @NotNull
    private final ColorHueBindingBase binding;

    public HueBarWithIconAndSideButton(@NotNull Context context,
                                       @NotNull AttributeSet attrs) {
        super(context, attrs);
        ViewDataBinding inflated =
                DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.custom_huebar, this, true, null);
        this.binding = (ColorHueBindingBase) inflated;
        // 8dp converted with the system display density, e.g. density 2.75 gives (int)22.0 = 22 px
        // on each side.
        this.setPadding((int) (8.0F * Resources.getSystem().getDisplayMetrics().density),
                0, (int) (8.0F * Resources.getSystem().getDisplayMetrics().density), 0);

        // hueBar is assigned only here, and every forwarding method dereferences it, so the layout
        // must hold a HueFineTuningBar with id seekBar.
        this.hueBar = this.findViewById(R.id.seekBar);
        this.hueBar.setOnTouchListener(new ConsumeTouchListener(0));
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.hueBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public final void setHueRange(int hue, int range) {
        this.hueBar.setHueRange(hue, range);
    }

    public final void setHueLabel() {
        this.binding.titleText.setText(R.string.hue);
    }

    public final void setHueListener(@NotNull HueSeekBarListener listener) {
        this.hueBar.setListener(new HueBarSeekListener(listener, this));
    }
}
