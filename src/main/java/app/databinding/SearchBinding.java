/*
 * Finds seven views of one layout, six through an id table and the root ConstraintLayout through
 * its binding tag. It hands six of them, root included, to EditorScreenBinding. The constructor
 * clears the root's tag, stores this binding on the root, marks a rebind pending and requests it.
 * With no variables or observed fields, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SearchBinding extends EditorScreenBinding {
    /**
     * Slots 1 to 6 come from these ids, and slot 0, the root, comes from its binding tag.
     */
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.searchBoxContainer, 1);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.searchBox, 2);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.clearSearch, 3);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.divider, 4);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.pb, 5);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.feedRv, 6);
    }

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (fenrelia.iconpackstudio.editor.homeActivity.RainbowView) bindings[5]
            , (fenrelia.library.widgets.EditTextBackEvent) bindings[2]
            , (android.view.View) bindings[1]
            );
        // The divider isn't kept by the binding; the cast still checks its type.
        View divider = (View) bindings[4];
        // Clears the binding tag that mapBindings read, then keys this binding on the root under
        // the dataBinding id.
        rootLayout.setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since no variables are declared.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is observed.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones until the constructor body sets it to 0x1; every read and write is
     * synchronized on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
