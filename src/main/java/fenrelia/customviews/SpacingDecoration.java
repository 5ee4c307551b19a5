/*
 * Adds the same horizontal gap to both sides of every RecyclerView item, leaving top and bottom
 * offsets at zero.
 */
package fenrelia.customviews;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

import util.resources.ResourceUtils;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
	SpacingDecoration() {
	}

	// 6dp of horizontal spacing on each side of an item
	@Override
	public final void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
			@NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
		// The dp value is converted to pixels and rounded; at density 2.75 this gives 16.5, which
		// rounds to 17 px.
		outRect.left = MathKt.roundToInt(ResourceUtils.dpToPxFloat(6f));
		outRect.right = MathKt.roundToInt(ResourceUtils.dpToPxFloat(6f));
	}
}
