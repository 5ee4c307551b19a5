/*
 * Locates the publish dialog's views and hands seven of them to the base. There are no variables,
 * so executeBindings only clears the dirty flag and setVariable rejects every id. The flag exists
 * so hasPendingBindings reports the initial pass and any invalidateAll until that pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.widgets.RoundedImageView2;

public final class PublishDialogBindingImpl extends PublishDialogBinding {

    /**
     * Slots 1 to 15 are all found by id. Slots such as the guidelines, labels, bottom frame and
     * the pb view are found but not stored.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineTop, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.textTitle, 3);
        sViewsWithIds.put(R.id.preview, 4);
        sViewsWithIds.put(R.id.iconPackNameLabel, 5);
        sViewsWithIds.put(R.id.iconNameEditText, 6);
        sViewsWithIds.put(R.id.btnOriginal, 7);
        sViewsWithIds.put(R.id.btn24bit, 8);
        sViewsWithIds.put(R.id.btn16bit, 9);
        sViewsWithIds.put(R.id.btn12bit, 10);
        sViewsWithIds.put(R.id.guideline2, 11);
        sViewsWithIds.put(R.id.guideline3, 12);
        sViewsWithIds.put(R.id.bottomFrameLayout, 13);
        sViewsWithIds.put(R.id.pb, 14);
        sViewsWithIds.put(R.id.publishButton, 15);
    }

    private long mDirtyFlags;

    public PublishDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root at 0 plus fifteen views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private PublishDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passed by position: slots 10, 9, 8 and 7 become btn12bit, btn16bit, btn24bit and
        // btnOriginal. Slot 6 (the iconNameEditText id) becomes iconNameEdit, slot 4 the preview
        // and slot 15 the publish button.
        super(bindingComponent, root
                , (Button) bindings[10]
                , (Button) bindings[9]
                , (Button) bindings[8]
                , (Button) bindings[7]
                , (TextView) bindings[6]
                , (RoundedImageView2) bindings[4]
                , (TextView) bindings[15]
        );
        this.mDirtyFlags = -1L;
        final ConstraintLayout bindingRoot = (ConstraintLayout) bindings[0];
        bindingRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the full-rebind bit 0x2 is used here; nothing sets 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
