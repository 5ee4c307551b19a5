/*
 * Binds a layout with one icon and one label inside a ConstraintLayout. The public constructor
 * maps three slots, with the icon at 1 and the label at 2 by id, and the private one hands both to
 * the base class. Binding state is a synchronized dirty flag: invalidateAll() sets it and requests
 * a rebind, and executeBindings() clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class IconLabelBinding
        extends IconLabelBaseBinding2 {

    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.icon, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.label, 2);
    }

    private long dirtyFlags = -1L;

    public IconLabelBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // Three slots: slot 0 for the ConstraintLayout, and slots 1 and 2 from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private IconLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
        ConstraintLayout iconLayout = (ConstraintLayout) bindings[0];
        iconLayout.setTag(null);
        // Lets the binding be found again from the root view through the dataBinding tag key.
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            // Leaves one dirty bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
            this.dirtyFlags = 1L;
        }

        // Queues the first binding pass.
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
        // No variables exist, so every id is rejected with false.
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
