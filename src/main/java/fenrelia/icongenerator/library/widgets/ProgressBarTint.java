/*
 * A ProgressBar that, at construction, reads a tint color from its XML attributes and applies it
 * with SRC_IN to both its indeterminate and progress drawables. When the attribute is absent or
 * resolves to 0, the drawables are left as they are.
 */
package fenrelia.icongenerator.library.widgets;

import fenrelia.iconpackstudio.revanced.R;
import res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarTint extends ProgressBar {
    private int tintColor;

    private void applyTint(AttributeSet attrs, int defStyle){
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.ProgressBarTint, defStyle, 0);
        if(a.hasValue(R.styleable.ProgressBarTint_progressTintColor)){
            int color = a.getColor(R.styleable.ProgressBarTint_progressTintColor, 0);
            // 0 is also the fallback passed to getColor, so a transparent tint is treated as no
            // tint.
            if (color == 0) {
                a.recycle();
                return;
            }
            tintColor = color;
            Drawable indeterminateDrawable = getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                // mutate gives this view its own drawable state, so the filter does not recolor
                // other views sharing the same drawable. SRC_IN keeps the drawable's alpha shape
                // and replaces its colors.
                indeterminateDrawable.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                // The drawable is set again so the bar uses and lays out the filtered instance.
                setIndeterminateDrawable(indeterminateDrawable);
            }
            Drawable progressDrawable = getProgressDrawable();
            if (progressDrawable != null) {
                progressDrawable.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                setProgressDrawable(progressDrawable);
            }
        }a.recycle();
    }

    /**
     * With two arguments, 0 is passed as the default style.
     */
    public ProgressBarTint(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint(attrs, 0);
    }

    public ProgressBarTint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTint(attrs, defStyle);
    }
}
