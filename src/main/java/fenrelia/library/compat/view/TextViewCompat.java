/*
 * An AppCompatTextView whose constructors read compound drawables from custom XML attributes.
 * Start and end are resolved against the layout direction, the drawables may be tinted with one
 * color state list, and all four are set with their intrinsic bounds.
 */
package fenrelia.library.compat.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ViewUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import fenrelia.iconpackstudio.revanced.R;

/**
 * Compat layout: add support for drawable tinting in xml
 */
public class TextViewCompat extends AppCompatTextView {

    public TextViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after the superclass constructor, so these drawables, nulls included, override
        // any compound drawables set by the standard attributes.
        setupDrawables(context, attrs);
    }

    public TextViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDrawables(context, attrs);
    }

    private void setupDrawables(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, res.StyleableIds.TextViewCompat);

        Drawable start = a.getDrawable(R.styleable.TextViewCompat_compatDrawableStart);
        Drawable end = a.getDrawable(R.styleable.TextViewCompat_compatDrawableEnd);
        Drawable left = null, right = null;
        // Left and right are read only when start or end is missing, and they are used only when
        // both are missing.
        if (start == null || end == null) {
            left = a.getDrawable(R.styleable.TextViewCompat_compatDrawableLeft);
            right = a.getDrawable(R.styleable.TextViewCompat_compatDrawableRight);
        }
        Drawable bottom = a.getDrawable(R.styleable.TextViewCompat_compatDrawableBottom);
        Drawable top = a.getDrawable(R.styleable.TextViewCompat_compatDrawableTop);


        // Example: with only end given under RTL, the swap puts that drawable on the left; with
        // only left given, it stays on the left whatever the layout direction.
        if(start == null && end == null) {
            start = left;
            end = right;
        } else if(!isInEditMode() && ViewUtils.isLayoutRtl(this)) {
                Drawable tmp = end;
                end = start;
                start = tmp;
        }

        ColorStateList tint = a.getColorStateList(R.styleable.TextViewCompat_compatDrawableTint);
        // Tinting is all or nothing: without the tint attribute, none of the drawables is mutated
        // or tinted.
        if(tint != null) {
            Drawable[] array = {start, end, bottom, top};
            for (int i = 0; i < array.length; ++i) {
                Drawable d = array[i];
                if(d != null) {
                    // mutate gives this view its own drawable state, so the tint does not spread
                    // to other views using the same resource.
                    d = d.mutate();
                    DrawableCompat.setTintList(d, tint);
                }
            }
        }

        // Arguments go in physical order, left, top, right, bottom; start and end were already
        // swapped for RTL above.
        setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
        // Recycled last, after the tint list has been read from the same array.
        a.recycle();
    }
}
