/*
 * Caps the height a RecyclerView can measure to by rewriting the height measure spec before the
 * normal RecyclerView measuring runs.
 */
package fenrelia.library.compat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithMaxHeight extends RecyclerView {
    /**
     * A negative value turns the cap off; any value from 0 upward limits the height, and 0 is a
     * valid cap.
     */
    private int maxHeight = -1;

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight >= 0) {
            final int heightSize = MeasureSpec.getSize(heightSpec);
            int heightMode = MeasureSpec.getMode(heightSpec);
            // Example with maxHeight 300: UNSPECIFIED becomes AT_MOST 300, AT_MOST 500 becomes
            // AT_MOST 300, EXACTLY 200 stays EXACTLY 200, so an exact size can only shrink.
            switch (heightMode) {
                case MeasureSpec.UNSPECIFIED:
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.AT_MOST:
                    heightSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    heightSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    public RecyclerViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
