package fenrelia.library.compat.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.ViewUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Compat layout: add support for drawable tinting in xml
 */
public class SwitchViewCompat extends SwitchCompat {

	public SwitchViewCompat(@NotNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setupDrawables(attrs);
	}

	public SwitchViewCompat(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupDrawables(attrs);
	}

	/**
	 * Index 4 is read as start, 1 as end, 2 as left, 3 as right, 0 as bottom, 6 as top
	 * and 5 as the tint.
	 */
	private final void setupDrawables(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, res.StyleableIds.TextViewCompat);
		Drawable start = a.getDrawable(4);
		Drawable end = a.getDrawable(1);
		Drawable left = null;
		Drawable right = null;
		// Left and right are read only when start or end is missing, and they are used only when
		// both are missing.
		if (start == null || end == null) {
			left = a.getDrawable(2);
			right = a.getDrawable(3);
		}

		Drawable bottom = a.getDrawable(0);
		Drawable top = a.getDrawable(6);

		// If only one of start and end is set, the other stays null. In RTL, start and end are
		// swapped so that start lands on the right-hand slot. The swap is skipped in edit mode.
		if(start == null && end == null) {
			start = left;
			end = right;
		} else if(!isInEditMode() && ViewUtils.isLayoutRtl(this)) {
			Drawable tmp = end;
			end = start;
			start = tmp;
		}

		// One tint list covers all four drawables. mutate keeps the tint off other users of the
		// same drawable state.
		ColorStateList tint = a.getColorStateList(5);
		if (tint != null) {
			Drawable[] array = new Drawable[]{start, end, bottom, top};

			for(int i = 0; i < array.length; ++i) {
				Drawable d = array[i];
				if (d != null) {
					d = d.mutate();
					DrawableCompat.setTintList(d, tint);
				}
			}
		}

		// The arguments are left, top, right, bottom, so after any swap "start" is the left-hand
		// drawable.
		setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
		// Recycled only after every read, including the tint list.
		a.recycle();
	}
}
