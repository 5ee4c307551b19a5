package fenrelia.library.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class LockableGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true. While false, canScrollVertically() reports false whatever the superclass would return.
     */
    private boolean scrollEnabled = true;

    public LockableGridLayoutManager(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public final boolean canScrollVertically() {
        // Short-circuits, so super.canScrollVertically() is consulted only while scrollEnabled is true.
        return scrollEnabled && super.canScrollVertically();
    }
}
