package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

/**
 * Binding for the message dialog layout. No variables are bound, so executeBindings() only clears the flags and
 * onFieldChange() ignores changes.
 */
public final class DialogBinding extends DialogMessageBaseBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is missing from the map; it is the root ConstraintLayout whose tag is cleared in
        // the constructor.
        sparseIntArray.put(R.id.textView, 1);
        sparseIntArray.put(R.id.message, 2);
        sparseIntArray.put(R.id.neutralButton, 3);
        sparseIntArray.put(R.id.positiveButton, 4);
        sparseIntArray.put(R.id.space, 5);
    }

    public DialogBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                         @NonNull final View root) {
        // 6 is one more than the highest slot, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows DialogMessageBaseBinding: root first, then message (slot 2),
        // neutralButton (slot 3), positiveButton (slot 4), textView (slot 1), and bindingComponent
        // last.
        super(root, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[1], bindingComponent);
        // Narrowed to 1 under the lock below before requestRebind(), so one bit is pending for the first executeBindings()
        // run.
        this.mDirtyFlags = -1L;
        // view that has no field of its own
        Space space = (Space) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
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
    public final boolean hasPendingBindings() {
        // Returns true until an executeBindings() run clears the flags.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * This layout binds no variables, so there is nothing to set and every id is taken as handled.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
