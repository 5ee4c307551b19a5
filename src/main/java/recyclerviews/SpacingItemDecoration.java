package recyclerviews;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * Simple ItemDecoration taking into account 4 sides of the padding.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    @Override
    public final void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                                     @NotNull RecyclerView.State state) {
        // Every item gets the same offsets whatever its position, so the first and last items are
        // offset too.
        outRect.left = this.left;
        outRect.top = this.top;
        outRect.right = this.right;
        outRect.bottom = this.bottom;
    }

    /**
     * left and right take the horizontal spacing, top and bottom the vertical one.
     */
    public SpacingItemDecoration(int horizontal, int vertical) {
        this.left = horizontal;
        this.top = vertical;
        this.right = horizontal;
        this.bottom = vertical;
    }
}
