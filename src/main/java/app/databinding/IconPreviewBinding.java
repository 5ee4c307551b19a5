/*
 * The constructor maps 13 views, passes seven of them to IconGridBinding and schedules one pass.
 * invalidateAll() sets the single dirty bit again to schedule another, and setVariable() refuses
 * every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fenrelia.customviews.HintDialog;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.compat.view.TextViewCompat;

/**
 * Binding for the icon preview layout. No variables are bound: executeBindings() only clears the dirty flags,
 * and onFieldChange() ignores every change.
 */
public final class IconPreviewBinding extends IconGridBinding {

    /**
     * Maps ids to indices 1 to 12; index 0, the ConstraintLayout root, is not listed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.constraintLayout, 1);
        sparseIntArray.put(R.id.frameLayout3, 2);
        sparseIntArray.put(R.id.backButton, 3);
        sparseIntArray.put(R.id.title, 4);
        sparseIntArray.put(R.id.view, 5);
        sparseIntArray.put(R.id.saveButton, 6);
        sparseIntArray.put(R.id.applyButton, 7);
        sparseIntArray.put(R.id.publishButton, 8);
        sparseIntArray.put(R.id.content, 9);
        sparseIntArray.put(R.id.pb, 10);
        sparseIntArray.put(R.id.previewGrid, 11);
        sparseIntArray.put(R.id.hintDialog, 12);
    }

    public IconPreviewBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                              @NonNull final View root) {
        // 13 is the array length, one past the highest index, 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private IconPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the table: 7 applyButton, 3 backButton, 12 hintDialog, 10 pb, 11
        // previewGrid, 8 publishButton and 6 saveButton. A view of another class at any of these
        // ids throws ClassCastException during construction.
        super(bindingComponent, root, (TextViewCompat) bindings[7], (ImageView) bindings[3],
                (HintDialog) bindings[12], (ProgressBar) bindings[10], (GridView) bindings[11],
                (TextViewCompat) bindings[8], (TextViewCompat) bindings[6]);
        // Narrowed to 1 under the lock below before requestRebind(), so a single bit stays pending until executeBindings()
        // runs.
        this.mDirtyFlags = -1L;
        // views that have no field of their own
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        FrameLayout content = (FrameLayout) bindings[9];
        FrameLayout frameLayout3 = (FrameLayout) bindings[2];
        TextView title = (TextView) bindings[4];
        View view = (View) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, a keyed tag that is separate
        // from the plain tag cleared above.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules the first pass rather than running it inline.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // Nothing is written to views, so clearing the bit is the whole pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 makes hasPendingBindings() true again until the scheduled pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so setting a variable on this binding has no effect.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true from construction until an executeBindings() run clears the flags.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing registers an observable, so this never asks for a rebind.
        return false;
    }
}
