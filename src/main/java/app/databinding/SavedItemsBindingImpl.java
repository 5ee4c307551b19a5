/*
 * Finds the saved-items screen's views and hands them to SavedItemsBinding; there are no variables
 * to bind. The constructor fills a fifteen-slot array, with slot 0 found by the root's tag and
 * slots 1 to 14 through sViewsWithIds. It then tags the root with this binding, sets the dirty
 * flag and schedules a rebind. executeBindings only clears that flag, so the rebind cycle finishes
 * without touching any view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea;
import fenrelia.library.compat.view.TextViewCompat;

public final class SavedItemsBindingImpl extends SavedItemsBinding {

    /**
     * Starts at -1, but the constructor sets it to 1. Any nonzero value makes hasPendingBindings
     * report pending work.
     */
    private long dirtyFlags = -1;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.actionBar, 1);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.windowTitle, 2);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.windowIcon, 3);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.openButton, 4);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.settingsButton, 5);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.hintArea, 6);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.is_use_items_rv, 7);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.emptyArea, 8);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.coordinatorLayout, 9);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.bottomSheet, 10);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.separator, 11);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.noSavesTitle, 12);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.noSavesDescr, 13);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.saved_items_rv, 14);
    }

    public SavedItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // There are 15 slots: the root plus the 14 ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
    }

    private SavedItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] mBindings) {
        // Arguments go by slot, not in id order. R.id.is_use_items_rv sits in slot 7 and becomes
        // useItemsList, and R.id.saved_items_rv in slot 14 becomes savedItemsList. Slot 13 comes
        // before slot 12 to match the parameter order.
        super(bindingComponent, view,
            (ConstraintLayout) mBindings[0], (ConstraintLayout) mBindings[10],
            (CoordinatorLayout) mBindings[9], (FrameLayout) mBindings[8],
            (HomeHintArea) mBindings[6], (RecyclerView) mBindings[7],
            (TextViewCompat) mBindings[13], (TextViewCompat) mBindings[12],
            (ImageView) mBindings[4], (RecyclerView) mBindings[14],
            (FrameLayout) mBindings[11], (ImageView) mBindings[5]);

        // Only the root was found by its tag, so only its tag needs clearing.
        this.rootLayout.setTag(null);
        view.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write; clearing the flag is what marks the pending rebind as done.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
