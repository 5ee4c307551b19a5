/*
 * Holds public final references to six views of one layout, assigned once by the constructor in
 * parameter order. A subclass picks which mapped slot feeds each parameter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import fenrelia.colorPicker.mixed.HueFineTuningBar;

public abstract class ColorHueBindingBase extends ViewDataBinding {
    public final Guideline guideline;
    public final ImageView imageView;
    public final TextView titleText;
    public final HueFineTuningBar hueBar;
    public final FrameLayout frameLayout;
    public final TextView valueText;

    protected ColorHueBindingBase(Object _bindingComponent, View _root,
            Guideline guideline, ImageView imageView, TextView titleText, HueFineTuningBar hueBar,
            FrameLayout frameLayout, TextView valueText) {
        // Passing 0 observed local fields means ViewDataBinding sets up no field listeners for
        // this binding.
        super(_bindingComponent, _root, 0);
        this.guideline = guideline;
        this.imageView = imageView;
        this.titleText = titleText;
        this.hueBar = hueBar;
        this.frameLayout = frameLayout;
        this.valueText = valueText;
    }
}
