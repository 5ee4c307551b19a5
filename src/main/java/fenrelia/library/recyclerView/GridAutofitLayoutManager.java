/*
 * Grid layout manager that starts with a single column and, before each layout pass, forces the
 * span count to one whenever the adapter holds exactly one item.
 */
package fenrelia.library.recyclerView;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // setSpanCount(1) must run before super.onLayoutChildren so the normal layout pass sees it.
        if (state.getItemCount() == 1) {
            setSpanCount(1);
        }
        super.onLayoutChildren(recycler, state);
    }

    protected GridAutofitLayoutManager(Context context) {
        // Other item counts leave whatever span count was last set.
        super(context, 1);
    }
}
