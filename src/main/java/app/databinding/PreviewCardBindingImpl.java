/*
 * Maps a ten-slot card layout by id and hands five of its views to PreviewCardBinding. The layout
 * binds no variables, so executeBindings only clears dirtyFlags and setVariable refuses every id.
 * The constructor and invalidateAll set bit 0x1 and request a rebind, and hasPendingBindings stays
 * true until that pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.revanced.R;

public final class PreviewCardBindingImpl extends PreviewCardBinding {

    /**
     * Covers slots 1 to 9; slot 0 is the root ConstraintLayout, whose tag the constructor clears.
     */
    private static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.overlay, 1);
        sViewIdMap.put(R.id.iconPackName, 2);
        sViewIdMap.put(R.id.authorName, 3);
        sViewIdMap.put(R.id.watermark, 4);
        sViewIdMap.put(R.id.preview, 5);
        sViewIdMap.put(R.id.qrCode, 6);
        sViewIdMap.put(R.id.separator, 7);
        sViewIdMap.put(R.id.instructionTitle, 8);
        sViewIdMap.put(R.id.instructionDescr, 9);
    }

    private long dirtyFlags = -1;

    public PreviewCardBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Uses ten slots: the root plus the nine ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private PreviewCardBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 3 becomes authorName, 2 iconPackName, 9 instructionDescr, 5 previewImage and 6
        // qrCodeImage. This order must match the base constructor's parameters.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[9], (ImageView) bindings[5], (ImageView) bindings[6]);
        // Views without a field are still cast to their layout types.
        final TextView instructionTitle = (TextView) bindings[8];
        final FrameLayout overlay = (FrameLayout) bindings[1];
        final FrameLayout separator = (FrameLayout) bindings[7];
        final ImageView watermark = (ImageView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // There is nothing to write, so clearing the flags ends the pending state that the
        // constructor set.
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since no variable exists to set.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        return false;
    }

}
