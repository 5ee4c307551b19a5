/*
 * Maps the views of the details layout by id and passes them to FeedDetailsBinding. With no
 * variables to bind, its binding pass only clears dirtyFlags. sViewIdMap gives each layout id its
 * slot in the bindings array, and the private constructor picks slots by index, so the two must
 * stay in step. The constructor and invalidateAll set bit 0x1 and request a rebind, and
 * executeBindings clears that bit, which is all hasPendingBindings checks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.revanced.R;

public final class FeedDetailsBindingImpl extends FeedDetailsBinding {

    /**
     * Shared by all instances and filled once. Its slots run from 1 to 16, and slot 0 is taken by
     * the root ConstraintLayout cast in the constructor.
     */
    private static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.title, 1);
        sViewIdMap.put(R.id.errorLayout, 2);
        sViewIdMap.put(R.id.errorText, 3);
        sViewIdMap.put(R.id.errorAcknowledgedButton, 4);
        sViewIdMap.put(R.id.loadingLayout, 5);
        sViewIdMap.put(R.id.waitText, 6);
        sViewIdMap.put(R.id.progressBar, 7);
        sViewIdMap.put(R.id.shareLayout, 8);
        // Slot 9 becomes the shareIcon field, which the constructor casts to TextView.
        sViewIdMap.put(R.id.imageView12, 9);
        sViewIdMap.put(R.id.description, 10);
        sViewIdMap.put(R.id.divider, 11);
        sViewIdMap.put(R.id.instagram, 12);
        sViewIdMap.put(R.id.reddit, 13);
        sViewIdMap.put(R.id.twitter, 14);
        sViewIdMap.put(R.id.facebook, 15);
        sViewIdMap.put(R.id.other, 16);
    }

    private long dirtyFlags = -1;

    public FeedDetailsBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Uses 17 slots: the root at 0 plus the 16 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private FeedDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The argument order follows the base constructor: slot 10 is descriptionText, 4
        // errorAcknowledgedButton, 2 errorLayout, 15 facebookButton, and so on. A wrong index
        // fails here with a ClassCastException or binds the wrong view.
        super(bindingComponent, root, (TextView) bindings[10], (TextView) bindings[4], (ConstraintLayout) bindings[2], (AppCompatTextView) bindings[15], (TextView) bindings[9], (AppCompatTextView) bindings[12], (ConstraintLayout) bindings[5], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[13], (ConstraintLayout) bindings[8], (AppCompatTextView) bindings[14]);
        // Views without a field are still cast to their layout types.
        final FrameLayout divider = (FrameLayout) bindings[11];
        final TextView errorText = (TextView) bindings[3];
        final ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) bindings[7];
        final TextView title = (TextView) bindings[1];
        final TextView waitText = (TextView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // With no variables there are no view writes, so clearing the flags is enough to end the
        // pending state.
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
