/*
 * The constructor maps three views, hands icon and label to IconItemBaseBinding and schedules one
 * pass. invalidateAll() sets the flag again, and hasPendingBindings() reports it until the next
 * pass clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.widgets.SquareImageView;

/**
 * Binding for an icon cell with a LinearLayout root. No variables are bound, so executeBindings() only clears
 * the flags.
 */
public final class IconItemBinding2 extends IconItemBaseBinding {

    /**
     * Lists icon at index 1 and label at index 2; index 0, the LinearLayout root, is not listed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.icon, 1);
        sparseIntArray.put(R.id.label, 2);
    }

    public IconItemBinding2(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                            @NonNull final View root) {
        // 3 is the array length for indices 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private IconItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SquareImageView) bindings[1], (TextView) bindings[2]);
        // Narrowed to 1 under the lock below before requestRebind(), so one bit stays pending for the first
        // executeBindings() run.
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the binding be found from the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, unlike AuthorSetupBinding, which returns true, so callers
        // see any variable as not handled.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here registers an observable, so the result never triggers a rebind.
        return false;
    }
}
