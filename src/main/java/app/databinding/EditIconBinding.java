/*
 * Binds the icon-edit layout, which has eleven slots: slot 0 for the ConstraintLayout and ten
 * child views found by id. None of them is kept in a field, so the private constructor only casts
 * each slot. Any cast throws ClassCastException if the layout's view types change. Binding state
 * is one dirty flag guarded by the instance lock: invalidateAll() sets it and requests a rebind,
 * executeBindings() clears it, and hasPendingBindings() reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class EditIconBinding
        extends EditIconBaseBinding {

    /**
     * Maps each child view id to a slot, from 1 for the preview to 10 for the right margin
     * guideline.
     */
    private static final SparseIntArray viewIdMap;
    /**
     * Starts with all bits set; the constructor narrows it to bit 1 and executeBindings() clears it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.preview, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.renameIcon, 2);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.label, 3);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.view2, 4);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.editButton, 5);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.buttonRecyclerView, 6);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.spacer, 7);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.positiveButton, 8);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.leftMargin, 9);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.rightMargin, 10);
    }

    public EditIconBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: slot 0 plus the ten ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }

    private EditIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes no views, so every slot is handled locally below.
        super(bindingComponent, root);
        // Views without a field of their own are only type-checked.
        RecyclerView buttonRecyclerView = (RecyclerView) bindings[6];
        TextView editButton = (TextView) bindings[5];
        TextView label = (TextView) bindings[3];
        Guideline leftMargin = (Guideline) bindings[9];
        TextView positiveButton = (TextView) bindings[8];
        ImageView preview = (ImageView) bindings[1];
        ImageView renameIcon = (ImageView) bindings[2];
        Guideline rightMargin = (Guideline) bindings[10];
        Space spacer = (Space) bindings[7];
        View view2 = (View) bindings[4];
        ConstraintLayout editIconLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag read from the slot-0 layout during mapping.
        editIconLayout.setTag(null);
        // Registers this binding on the root view under the dataBinding key.
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // Schedules a pass that runs executeBindings(), which clears the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With zero local fields there is nothing to react to, and false reports the change as
        // unhandled.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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
