/*
 * Maps a six-slot dialog layout by id and passes only the updateButton view to
 * UpdateDialogBinding. With no variables, executeBindings just clears dirtyFlags. The constructor
 * and invalidateAll set bit 0x1 and request a rebind, so hasPendingBindings is true until that
 * pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.revanced.R;

public final class UpdateDialogBindingImpl extends UpdateDialogBinding {

    /**
     * Covers slots 1 to 5 by layout id. The constructor reads slot 3 for updateButton and casts
     * slots 4 and 5 to Guideline.
     */
    private static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.title, 1);
        sViewIdMap.put(R.id.textView27, 2);
        sViewIdMap.put(R.id.updateButton, 3);
        sViewIdMap.put(R.id.leftBorder, 4);
        sViewIdMap.put(R.id.rightBorder, 5);
    }

    private long dirtyFlags = -1;

    public UpdateDialogBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Uses six slots: the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private UpdateDialogBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3]);
        // Views without a field are still cast to their layout types.
        final Guideline leftBorder = (Guideline) bindings[4];
        final Guideline rightBorder = (Guideline) bindings[5];
        final TextView subTitle = (TextView) bindings[2];
        final TextView title = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the first pass, which clears the bit just set.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        return false;
    }

}
