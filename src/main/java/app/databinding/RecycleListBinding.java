package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.revanced.R;

/**
 * Binding for a list layout with a ConstraintLayout root. No variables are bound, so i() only
 * clears the flags and t() ignores changes.
 */
public final class RecycleListBinding extends RecyclerBaseBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is the root; it is absent from the map and its tag is cleared in the constructor.
        sparseIntArray.put(R.id.textView3, 1);
        sparseIntArray.put(R.id.recycleView, 2);
    }

    public RecycleListBinding(@NonNull final androidx.databinding.e_2 bindingComponent,
                              @NonNull final View root) {
        // 3 is one more than the highest slot, which is 2.
        this(bindingComponent, root, ViewDataBinding.r(root, 3, sViewsWithIds));
    }

    private RecycleListBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        // Narrowed to 1 under the lock below before v(), so one bit stays pending for the first
        // i() run.
        this.mDirtyFlags = -1L;
        // view that has no field of its own
        TextView textView3 = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        v();
    }

    @Override
    protected final void i() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean o() {
        // Returns true until an i() run clears the flags.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean t(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
