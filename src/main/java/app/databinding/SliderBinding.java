/*
 * Holds the six views of a slider row as public final fields for SliderBindingImpl to fill,
 * including a CustomSeekBar, a value label and a preview image. The 0 passed to ViewDataBinding
 * means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import fenrelia.customviews.CustomSeekBar;

public abstract class SliderBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout container;
    public final Guideline guideline;
    public final TextView labelText;
    public final ImageView previewImage;
    public final CustomSeekBar seekBar;
    public final TextView valueText;

    /**
     * Fields are assigned by name, so callers must follow this parameter order.
     */
    protected SliderBinding(Object bindingComponent, View root,
                         Guideline guideline, ImageView previewImage, TextView valueText, CustomSeekBar seekBar, FrameLayout container, TextView labelText) {
        super(bindingComponent, root, 0);
        this.guideline = guideline;
        this.previewImage = previewImage;
        this.valueText = valueText;
        this.seekBar = seekBar;
        this.container = container;
        this.labelText = labelText;
    }
}
