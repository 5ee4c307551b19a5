/*
 * Maps the settings layout, whose root is a MotionLayout, and passes three of its TextViews to
 * ThreeTextBinding; the layout has no variables. The constructor tags the root, sets dirty flag 1
 * and requests a rebind. executeBindings just clears the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public final class SettingsFragmentBinding extends ThreeTextBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    public SettingsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are nine slots: the root in slot 0 and the eight ids below in slots 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SettingsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7, 6 and 5 hold R.id.legalButton, R.id.licenseButton and R.id.versionName, passed
        // in that order. Each of these views must be a TextView, or the cast fails.
        super(bindingComponent, root,
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[5]
        );

        MotionLayout root2 = (MotionLayout) bindings[0];
        root2.setTag(null);

        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.imageView4, 2);
        sViewsWithIds.put(R.id.textView5, 3);
        sViewsWithIds.put(R.id.textView6, 4);
        sViewsWithIds.put(R.id.versionName, 5);
        sViewsWithIds.put(R.id.licenseButton, 6);
        sViewsWithIds.put(R.id.legalButton, 7);
        sViewsWithIds.put(R.id.settings_container, 8);
    }
    /**
     * This field is declared below the constructor, but its initializer still runs before the
     * constructor body. The constructor's 1 therefore replaces the -1.
     */
    private long dirtyFlags = -1;
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId,
            Object object, int fieldId) {
        return false;
    }
}
