/*
 * A SwitchCompat whose constructors read compound drawables from custom XML attributes. Start and
 * end are resolved against the layout direction, the drawables may be tinted with one color state
 * list, and all four are set with their intrinsic bounds.
 */
package fenrelia.library.compat.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.ViewUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Compat layout: add support for drawable tinting in xml
 */
public class SwitchViewCompat extends SwitchCompat {

	public SwitchViewCompat(@NotNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Runs after the superclass has read its own attributes, so these four drawables, nulls
		// included, replace any compound drawables the standard attributes set.
		setupDrawables(attrs);
	}

	public SwitchViewCompat(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupDrawables(attrs);
	}

	private final void setupDrawables(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, res.StyleableIds.TextViewCompat);
		Drawable start = a.getDrawable(R.styleable.TextViewCompat_compatDrawableStart);
		Drawable end = a.getDrawable(R.styleable.TextViewCompat_compatDrawableEnd);
		Drawable left = null;
		Drawable right = null;
		// Left and right are read only when start or end is missing, and they are used only when
		// both are missing.
		if (start == null || end == null) {
			left = a.getDrawable(R.styleable.TextViewCompat_compatDrawableLeft);
			right = a.getDrawable(R.styleable.TextViewCompat_compatDrawableRight);
		}

		Drawable bottom = a.getDrawable(R.styleable.TextViewCompat_compatDrawableBottom);
		Drawable top = a.getDrawable(R.styleable.TextViewCompat_compatDrawableTop);

		// Example: if only left and right are given, they are used as they are, with no RTL swap;
		// if start or end is given, start and end are swapped when the layout is RTL, except in
		// the layout editor.
		if(start == null && end == null) {
			start = left;
			end = right;
		} else if(!isInEditMode() && ViewUtils.isLayoutRtl(this)) {
			Drawable tmp = end;
			end = start;
			start = tmp;
		}

		ColorStateList tint = a.getColorStateList(R.styleable.TextViewCompat_compatDrawableTint);
		if (tint != null) {
			// Each non-null drawable is mutated before tinting so the tint does not reach other
			// users of the same drawable state; null slots are skipped.
			Drawable[] array = new Drawable[]{start, end, bottom, top};

			for(int i = 0; i < array.length; ++i) {
				Drawable d = array[i];
				if (d != null) {
					d = d.mutate();
					DrawableCompat.setTintList(d, tint);
				}
			}
		}

		// Arguments go in the order left, top, right, bottom; the swap above has already turned
		// start and end into physical sides.
		setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
		// The typed array is recycled only after every read, including the tint list.
		a.recycle();
	}
}
