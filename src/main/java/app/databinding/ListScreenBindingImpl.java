/*
 * Concrete list-screen binding. mapBindings collects nine slots, the tagged root at 0 plus eight
 * views found through idMap; four go to base class fields and five are cast locally. Construction
 * tags the root with this binding, marks it dirty and requests a rebind. With no variables or
 * observables, executeBindings just clears the flag, setVariable declines every id, and
 * invalidateAll sets the flag again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.compat.view.TextViewCompat;

public final class ListScreenBindingImpl extends ListFragmentBinding {

    /**
     * Maps view ids to slots 1 to 8 of the bindings array, and the constructor's casts must agree
     * with it. For example, slot 8 (addNewButton) is cast to TextViewCompat and fills titleView.
     */
    private static final SparseIntArray idMap =
            new SparseIntArray();

    private long dirtyFlags = -1L;

    public ListScreenBindingImpl(DataBindingComponent component, View root) {
        // Nine slots: index 0 is the root layout and 1 to 8 come from idMap.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, idMap));
    }

    private ListScreenBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Example of the mapping: bindings[4] is the settingsButton view, passed as the ImageView
        // that becomes iconView, and bindings[5] (recycleView) becomes recyclerView.
        super(component, root,
                ((ConstraintLayout) bindings[0]),
                ((TextViewCompat) bindings[8]),
                ((RecyclerView) bindings[5]),
                ((ImageView) bindings[4])
        );

        // These casts check each view's type at run time; a layout whose views have other types
        // throws ClassCastException here.
        LinearLayout actionBar = ((LinearLayout) bindings[1]);
        LinearLayout linearLayout = ((LinearLayout) bindings[6]);
        TextViewCompat openButton = ((TextViewCompat) bindings[7]);
        ImageView windowIcon = ((ImageView) bindings[3]);
        TextView windowTitle = ((TextView) bindings[2]);

        // Clears the root's tag and stores this binding under R.id.dataBinding so the library can
        // map the root view back to it.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Starts dirty, so hasPendingBindings() reports true until executeBindings() resets dirtyFlags to 0.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    protected final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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
        return false;
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    static {
        idMap.put(R.id.actionBar, 1);
        idMap.put(R.id.windowTitle, 2);
        idMap.put(R.id.windowIcon, 3);
        idMap.put(R.id.settingsButton, 4);
        idMap.put(R.id.recycleView, 5);
        idMap.put(R.id.linearLayout, 6);
        idMap.put(R.id.openButton, 7);
        idMap.put(R.id.addNewButton, 8);
    }
}
