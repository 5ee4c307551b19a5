package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.fragment.app.FragmentContainerView;

import fenrelia.iconpackstudio.revanced.R;

public final class FragmentHostBindingVariant extends FragmentHostBinding {

    private static final SparseIntArray fragmentIds =
            new SparseIntArray();

    private long dirtyFlags = -1L;

    public FragmentHostBindingVariant(e_2 component, View root) {
        super(component, root);
        // Indices 0 and 1 are read, and fragmentIds maps only fragmentContainerView to 1. Keep the
        // 2, the indices and the map in step.
        Object[] specialBinding  = ViewDataBinding.r(root, 2, fragmentIds);
        FragmentContainerView fragmentContainer = (FragmentContainerView) specialBinding[1];
        ConstraintLayout rootLayout = (ConstraintLayout) specialBinding[0];

        rootLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding key, so it can be fetched
        // from the view.
        root.setTag(R.id.dataBinding, this);

        // dirtyFlags is locked here as in i() and o(), and o() reports true until i() resets it to
        // 0.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.v();
    }

    @Override
    protected final boolean t(int localFieldId, int fieldId, Object observable) {
        return false;
    }

    @Override
    protected final void i() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean o() {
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
}
