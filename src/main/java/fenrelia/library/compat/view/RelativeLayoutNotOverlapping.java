/*
 * A RelativeLayout that reports no overlapping rendering, so when its alpha is below 1 Android may
 * apply the alpha to each child directly instead of going through an offscreen layer.
 */
package fenrelia.library.compat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutNotOverlapping extends RelativeLayout {

	/**
	 * @return false to disable overlapping rendering
	 */
	@Override
	public final boolean hasOverlappingRendering() {
		return false;
	}

	public RelativeLayoutNotOverlapping(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutNotOverlapping(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
