package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.widgets.RoundedImageView2;

/**
 * Binding for the author setup layout. It binds no variables: executeBindings() only clears the flags, and onFieldChange()
 * ignores every change.
 */
public final class AuthorSetupBinding extends AuthorSetupBaseBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is missing from the map; it is the root ConstraintLayout passed up as rootLayout.
        sparseIntArray.put(R.id.guidelineTop, 1);
        sparseIntArray.put(R.id.guidelineStart, 2);
        sparseIntArray.put(R.id.guidelineEnd, 3);
        sparseIntArray.put(R.id.backButton, 4);
        sparseIntArray.put(R.id.title, 5);
        sparseIntArray.put(R.id.textView32, 6);
        sparseIntArray.put(R.id.userPic, 7);
        sparseIntArray.put(R.id.authorName, 8);
        sparseIntArray.put(R.id.authorNameEditText, 9);
        sparseIntArray.put(R.id.validator, 10);
        sparseIntArray.put(R.id.progress, 11);
        sparseIntArray.put(R.id.continueButton, 12);
        sparseIntArray.put(R.id.chooseAvatar, 13);
    }

    public AuthorSetupBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                              @NonNull final View root) {
        // 14 is one more than the highest slot, which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private AuthorSetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the AuthorSetupBaseBinding constructor, not slot order. For
        // example, authorNameEditText is slot 9 and backButton is slot 4.
        super(bindingComponent, root, (EditText) bindings[9], (ImageView) bindings[4],
                (TextView) bindings[13], (TextView) bindings[12],
                (ConstraintLayout) bindings[0], (ProgressBar) bindings[11],
                (TextView) bindings[5], (RoundedImageView2) bindings[7],
                (ImageView) bindings[10]);
        // Replaced by 1 under the lock below before requestRebind(), which leaves one pending bit for the
        // first executeBindings() run.
        this.mDirtyFlags = -1L;
        // views that have no field of their own
        TextView authorName = (TextView) bindings[8];
        Guideline guidelineEnd = (Guideline) bindings[3];
        Guideline guidelineStart = (Guideline) bindings[2];
        Guideline guidelineTop = (Guideline) bindings[1];
        TextView textView32 = (TextView) bindings[6];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // With nothing to bind, a run only marks the binding clean.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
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
        // There are no observed fields, so no change is reported.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
