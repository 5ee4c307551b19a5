/*
 * Binds a square icon and a label inside a ConstraintLayout. The public constructor maps three
 * slots, icon at 1 and label at 2. The private one passes both to the base class, clears the
 * layout tag and registers itself on the root. No variables are bound: invalidateAll() marks the
 * binding dirty and requests a rebind, and executeBindings() marks it clean.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.SquareImageView;

public final class SquareIconLabelBinding
        extends SquareIconLabelBaseBinding {

    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.icon, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.label, 2);

    }

    private long dirtyFlags = -1L;

    public SquareIconLabelBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: slot 0 for the layout, and slots 1 and 2 from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private SquareIconLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must hold a SquareImageView, or the cast fails.
        super(bindingComponent, root, (SquareImageView) bindings[1], (TextView) bindings[2]);
        ConstraintLayout sqIconLayout = (ConstraintLayout) bindings[0];
        sqIconLayout.setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            // One dirty bit stays set until executeBindings() clears it, so hasPendingBindings() reads true before then.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules a pass that will call executeBindings() and reset the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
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
