/*
 * Binds a layout of a RecyclerView between two margin guidelines inside a ConstraintLayout.
 * mapBindings fills four slots: the RecyclerView in slot 1 goes to the base class, and the
 * guidelines in slots 2 and 3 are only cast. No variables are bound. A dirty flag under the
 * instance lock records whether executeBindings() has run since the last invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerMarginsBinding
        extends RecyclerBaseBinding2 {

    /**
     * Maps the recycler id and the two margin guideline ids to slots 1 to 3.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.buttonRecyclerView, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.leftMargin, 2);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.rightMargin, 3);

    }

    private long dirtyFlags = -1L;

    public RecyclerMarginsBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // Four slots: slot 0 for the layout plus the three ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private RecyclerMarginsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        // Views without a field of their own are only type-checked.
        Guideline leftMargin = (Guideline) bindings[2];
        Guideline rightMargin = (Guideline) bindings[3];
        ConstraintLayout recyclerWithMarginLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag read from the slot-0 layout.
        recyclerWithMarginLayout.setTag(null);
        // Attaches this binding to the root view under the dataBinding key.
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
