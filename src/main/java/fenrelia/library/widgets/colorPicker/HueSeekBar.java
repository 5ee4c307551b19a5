/*
 * Sets up a seek bar whose progress drawable is a HueSliderDrawable and whose thumb is a
 * HueSliderHolder given that slider. The constructor installs both through the superclass setters,
 * because the overrides here drop their argument, so later calls cannot replace either drawable. A
 * border color from the HueSeekBar styleable attributes is passed to the slider, and rendering
 * uses a software layer.
 */
package fenrelia.library.widgets.colorPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A hue seek widget.
 */
public final class HueSeekBar extends AppCompatSeekBar {

    // region Constructor
    public HueSeekBar(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HueSeekBar(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        HueSliderDrawable slider = new HueSliderDrawable(context);
        HueSliderHolder holder = new HueSliderHolder(context);
        holder.setSlider(slider);
        super.setProgressDrawable(slider);
        super.setThumb(holder);
        // Without a background, only the slider and the thumb are drawn.
        setBackground(null);

        // Attrs
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HueSeekBar);
        // The border color defaults to 0 when unset.
        slider.setBorderColor(a.getColor(R.styleable.HueSeekBar_sliderBorderColor, 0));
        // The TypedArray is recycled as soon as its one value is read.
        a.recycle();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    // endregion

    // region Ignored drawable setters
    @Override
    public final void setProgressDrawable(@Nullable Drawable drawable) {
        // No-op
    }

    @Override
    public final void setThumb(@Nullable Drawable thumb) {
        // No-op
    }
    // endregion
}
