/*
 * Binds an icon-and-label row that has no variables. The constructor finds three views by id and
 * passes the icon and label to the base, and the dirty flag only tracks the initial and
 * invalidateAll passes. executeBindings applies nothing and simply clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenrelia.iconpackstudio.revanced.R;

public final class IconLabelBindingImpl extends AbstractIconLabelBinding {

    /**
     * Slots 1 to 3 are found by id. Slot 3 holds a chevron view that is located but not kept.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.chevron, 3);
    }

    private long mDirtyFlags;

    public IconLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private IconLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(root
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , bindingComponent
        );
        this.mDirtyFlags = -1L;
        final ConstraintLayout bindingRoot = (ConstraintLayout) bindings[0];
        bindingRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // This layout uses 0x1 as its full-rebind bit, since it has no variable bits.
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
        // With no variables, every id is reported as not handled.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
