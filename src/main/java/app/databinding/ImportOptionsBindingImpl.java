/*
 * Maps a three-slot options layout onto TwoLabelBaseBinding and binds no variables, so each
 * binding pass only clears dirtyFlags. The constructor and invalidateAll set bit 0x1 and request a
 * rebind. hasPendingBindings stays true until executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.revanced.R;

public final class ImportOptionsBindingImpl extends TwoLabelBaseBinding {

    /**
     * Slot 1 is the openIPSFile view and slot 2 is importFromPresets. The constructor passes them
     * to the base in the order 2, then 1.
     */
    private static final SparseIntArray sViewIdMap;


    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.openIPSFile, 1);
        sViewIdMap.put(R.id.importFromPresets, 2);
    }

    private long dirtyFlags = -1;

    public ImportOptionsBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private ImportOptionsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Both slots are cast to TextView, and the base constructor's parameter order decides
        // which of its fields receives each.
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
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
        // Every id is refused, since the layout declares no variables.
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
