/*
 * Concrete fragment host binding with the same steps as FragmentHostBindingImpl: it locates the
 * root constraint layout and the fragment container, tags the root with this binding, starts dirty
 * and requests a rebind. With no variables or observables, executeBindings only resets the flag.
 * invalidateAll sets the flag again and schedules another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import fenrelia.iconpackstudio.revanced.R;

public final class FragmentHostBindingVariant extends FragmentHostBinding {

    /**
     * Maps the fragment container's id to slot 1; slot 0 of the mapBindings result is read as the
     * root layout.
     */
    private static final SparseIntArray fragmentIds =
            new SparseIntArray();

    /**
     * Begins at -1 and becomes 1 in the constructor; a value of 0 means nothing is pending.
     */
    private long dirtyFlags = -1L;

    public FragmentHostBindingVariant(DataBindingComponent component, View root) {
        super(component, root);
        // Asks for two slots, the root layout at 0 and the container at 1.
        Object[] specialBinding  = mapBindings(component, root, 2, null, fragmentIds);
        FragmentContainerView fragmentContainer = (FragmentContainerView) specialBinding[1];
        ConstraintLayout rootLayout = (ConstraintLayout) specialBinding[0];

        // Clears the root layout's tag and registers this binding on the root under
        // R.id.dataBinding for later lookup.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // dirtyFlags is locked here as in executeBindings() and hasPendingBindings(), and hasPendingBindings() reports true until executeBindings() resets it to
        // 0.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    static {
        fragmentIds.put(R.id.fragmentContainerView, 1);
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
