package fenrelia.library.recyclerView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
    @Override
    public final void r0(RecyclerView.r_2 recycler, RecyclerView.v_2 state) {
        // E1(1) must run before super.r0 so the normal layout pass sees it.
        if (state.b() == 1) {
            E1(1);
        }
        super.r0(recycler, state);
    }

    protected GridAutofitLayoutManager() {
        super(0);
    }
}
