/*
 * The constructor maps ten views, passes six of them to LinkAccountBinding and schedules one pass,
 * and invalidateAll() schedules another by setting the single dirty bit. setVariable() refuses
 * every id, and no observable is registered.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.iconpackstudio.revanced.R;

/**
 * Sign-in variant of LinkAccountBinding. No variables are bound: executeBindings() only clears the flags, and
 * onFieldChange() ignores changes.
 */
public final class SignInBinding extends LinkAccountBinding {

    /**
     * Maps ids to indices 1 to 9; index 0 is the ConstraintLayout root, passed on as rootLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.windowTitle, 1);
        sparseIntArray.put(R.id.guidelineTop, 2);
        sparseIntArray.put(R.id.guidelineStart, 3);
        sparseIntArray.put(R.id.guidelineEnd, 4);
        sparseIntArray.put(R.id.privacyPolicy, 5);
        sparseIntArray.put(R.id.siginGoogleButton, 6);
        sparseIntArray.put(R.id.siginMailButton, 7);
        sparseIntArray.put(R.id.progressBar, 8);
        sparseIntArray.put(R.id.progressLayout, 9);
    }

    public SignInBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                         @NonNull final View root) {
        // 10 is the array length, one past the highest index, 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private SignInBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rainbowView is taken from index 8, the progressBar id, and progressLayout from index 9;
        // the others are 5 privacyPolicy, 1 windowTitle and 6 siginGoogleButton. A view of another
        // class at one of them throws ClassCastException here.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[5],
                (RainbowView) bindings[8], (View) bindings[9], (TextView) bindings[1], (TextView) bindings[6]);
        // Narrowed to 1 under the lock below before requestRebind(), which leaves one pending bit
        // for the first executeBindings() run.
        this.mDirtyFlags = -1L;
        // views that have no field of their own
        Guideline guidelineEnd = (Guideline) bindings[4];
        Guideline guidelineStart = (Guideline) bindings[3];
        Guideline guidelineTop = (Guideline) bindings[2];
        TextView siginMailButton = (TextView) bindings[7];
        // rootLayout is the root view itself, so this clears its plain tag; the keyed
        // R.id.dataBinding tag set next is separate storage and is not affected.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules the first pass rather than running it inline.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() true until the scheduled pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so variables set through the generic API are ignored.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true until an executeBindings() run clears the flags.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
