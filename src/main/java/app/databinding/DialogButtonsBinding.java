/*
 * Binds the dialog-buttons layout. The public constructor maps the inflated tree into six slots,
 * and the private one hands the negative and positive buttons to the base class and casts the
 * rest. The layout binds no variables, so the only binding state is one dirty flag. The flag is
 * set to 1 at construction and by invalidateAll(), cleared to 0 by executeBindings(), and read by
 * hasPendingBindings(), always under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DialogButtonsBinding
        extends DialogButtonsBaseBinding {

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 holds the tagged
     * ConstraintLayout.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.textView, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.textView4, 2);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.negativeButton, 3);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.positiveButton, 4);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.space, 5);

    }

    private long dirtyFlags = -1L;

    public DialogButtonsBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // Six slots: slot 0 for the layout plus slots 1 to 5 from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private DialogButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (TextView) bindings[3], (TextView) bindings[4], bindingComponent);
        // Views without a field of their own are only type-checked.
        Space space = (Space) bindings[5];
        TextView textView = (TextView) bindings[1];
        TextView textView4 = (TextView) bindings[2];
        ConstraintLayout sqTextLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag read from the slot-0 layout during mapping.
        sqTextLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding key, so it can be fetched
        // from the view later.
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // Schedules a pass that runs executeBindings() and clears the flag set above.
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
