/*
 * Binds a square icon and label layout as a subclass of IconTextBaseBinding, whose constructor
 * receives the SquareImageView and the TextView. Three slots are mapped, the layout tag is cleared
 * and the binding is registered on the root. A synchronized dirty flag is set on construction and
 * on invalidation, and cleared by executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.SquareImageView;

public final class SquareIconLabelItemBinding
        extends IconTextBaseBinding {

    private static final SparseIntArray viewIdMap;

    private long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.icon, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.label, 2);

    }

    public SquareIconLabelItemBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // Three slots: the ConstraintLayout at 0, the icon at 1 and the label at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private SquareIconLabelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SquareImageView) bindings[1], (TextView) bindings[2]);
        ConstraintLayout sqIconLayout = (ConstraintLayout) bindings[0];
        sqIconLayout.setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized(this) {
            // Marks one pass pending, so hasPendingBindings() reads true until executeBindings()
            // runs.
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
        // Every id returns false, as no variables are declared.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
