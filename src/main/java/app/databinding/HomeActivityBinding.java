/*
 * Binds the home screen layout, which has no variables. The constructor fills an eight-slot array
 * by tag and by id, hands the views to HomeBinding, tags the root with this binding, marks
 * everything dirty and schedules a rebind. executeBindings then only clears the flag, so
 * hasPendingBindings stays true just until the first scheduled pass runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.library.compat.view.TextViewCompat;

public final class HomeActivityBinding extends HomeBinding {

    /**
     * Maps view ids to slots in the array mapBindings fills. Slot 0 is the root, which is found by
     * its layout tag, so the ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    public HomeActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count, one more than the highest index in sViewsWithIds. For example,
        // R.id.pb lands in slot 3 and is passed on as the RainbowView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private HomeActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] mBindings) {
        super(bindingComponent, root,
                (ImageView) mBindings[6], (LinearLayout) mBindings[4], (ConstraintLayout) mBindings[0],
                (TextViewCompat) mBindings[5], (TextViewCompat) mBindings[7], (RainbowView) mBindings[3],
                (CoordinatorLayout) mBindings[2]
        );

        constraintLayout.setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 is the only flag used here, and it stands for a full rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.fragmentContainerView, 1);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.snackContainer, 2);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.pb, 3);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.bottomButtonBar, 4);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.feedButton, 5);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.addNewButton, 6);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.libraryButton, 7);
    }

    private long dirtyFlags = -1;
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
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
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
