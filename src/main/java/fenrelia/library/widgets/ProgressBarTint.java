/*
 * Progress bar that, after the superclass builds its drawables, tints the indeterminate and
 * progress drawables with the progressTintColor attribute.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

public class ProgressBarTint extends ProgressBar {
    /**
     * Stays 0 unless a nonzero tint was read from the attributes.
     */
    private int tintColor;

    /**
     * Tints both the indeterminate and progress drawables from progressTintColor. If the attribute
     * is unset or its color is 0, the drawables are left untouched.
     */
    private void applyTint(AttributeSet attrs, int defStyleAttr) {
        // Passing defStyleAttr lets a style supply the tint when the layout does not.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.ProgressBarTint, defStyleAttr, 0);

        if (a.hasValue(R.styleable.ProgressBarTint_progressTintColor)) {
            int color = a.getColor(R.styleable.ProgressBarTint_progressTintColor, 0);
            if (color == 0) {
                // Recycles before the early return, since the final recycle is skipped on this
                // path.
                a.recycle();
                return;
            }
            tintColor = color;

            Drawable indeterminateDrawableToTint = getIndeterminateDrawable();
            if (indeterminateDrawableToTint != null) {
                // mutate gives this bar its own drawable state, so the filter does not tint other
                // views sharing the drawable. SRC_IN keeps the drawable's shape and alpha but
                // replaces its color.
                indeterminateDrawableToTint.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                // The drawable is set again so the bar picks up the filtered drawable.
                setIndeterminateDrawable(indeterminateDrawableToTint);
            }

            // And set progressbar color
            Drawable progressDrawableToTint = getProgressDrawable();
            if (progressDrawableToTint != null) {
                progressDrawableToTint.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                setProgressDrawable(progressDrawableToTint);
            }
        }

        a.recycle();
    }

    public ProgressBarTint(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tinting runs after super, once the drawables exist.
        applyTint(attrs, 0);
    }

    public ProgressBarTint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTint(attrs, defStyleAttr);
    }
}
