/*
 * Reads an optional tint color attribute during construction. If the attribute is present and not
 * zero, it colors both the indeterminate and the progress drawables with a SRC_IN color filter,
 * which keeps each drawable's shape and replaces its colors.
 */
package fenrelia.library.compat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fenrelia.iconpackstudio.revanced.R;

public class ProgressBarTint extends ProgressBar {

    private void applyTint(AttributeSet attrs, int defStyleAttr) {
        // Indices from R.styleable are read from this array, so they must match the order of the
        // attribute ids in res.StyleableIds.ProgressBarTint.
        TypedArray a = getContext().obtainStyledAttributes(attrs, res.StyleableIds.ProgressBarTint, defStyleAttr, 0);

        if (a.hasValue(R.styleable.ProgressBarTint_progressTintColor)) {
            final int tint = a.getColor(R.styleable.ProgressBarTint_progressTintColor, 0);

            // A color of 0 (fully transparent) counts as no tint; the drawables are left untouched
            // and the array is still recycled before returning.
            if (tint == 0) {
                a.recycle();
                return;
            }

            Drawable d;

            tintColor = tint;

            d = getIndeterminateDrawable();
            if (d != null) {
                // mutate keeps the color filter off other views that share this drawable's state;
                // setting the drawable again makes the bar use the filtered one.
                d.mutate();
                d.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                setIndeterminateDrawable(d);
            }

            d = getProgressDrawable();
            if (d != null) {
                d.mutate();
                d.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                setProgressDrawable(d);
            }
        }

        a.recycle();
    }

    /**
     * Last tint applied; it stays 0 when no tint was set.
     */
    private int tintColor;

    public ProgressBarTint(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint(attrs, 0);
    }

    public ProgressBarTint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTint(attrs, defStyleAttr);
    }
}
