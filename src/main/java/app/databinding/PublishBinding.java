/*
 * Finds fifteen views of one layout, fourteen through an id table and the root ConstraintLayout
 * through its binding tag, and passes nine of them to PublishBindingBase. The constructor clears
 * the root's tag, stores this binding on the root, marks a rebind pending and requests it. No
 * variables or observed fields exist, so executeBindings only clears the dirty flag. updateViews,
 * which the base class requires, does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PublishBinding extends PublishBindingBase {
    /**
     * Slots 1 to 14 come from these ids, and slot 0 is left for the root. The table order differs
     * from the superclass parameters; for example the blurWallpaper id fills slot 8, which becomes
     * blurCheckBox.
     */
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.guidelineTop, 1);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.backButton, 2);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.textTitle, 3);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.progressBar, 4);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.preview, 5);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.frame, 6);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.bgSelector, 7);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.blurWallpaper, 8);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.colorSelection, 9);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.guideline2, 10);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.guideline3, 11);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.bottomFrameLayout, 12);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.pb, 13);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.publishButton, 14);
    }

    public PublishBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus the 14 ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private PublishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (fenrelia.customviews.SingleSelectionLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (fenrelia.customviews.UploadColorSelectionLayout) bindings[9]
            , (fenrelia.iconpackstudio.editor.homeActivity.RainbowView) bindings[13]
            , (fenrelia.library.widgets.RoundedImageView2) bindings[5]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            );
        // Views the binding doesn't keep; the casts still check their types.
        FrameLayout bottomFrameLayout = (FrameLayout) bindings[12];
        FrameLayout frame = (FrameLayout) bindings[6];
        Guideline guideline2 = (Guideline) bindings[10];
        Guideline guideline3 = (Guideline) bindings[11];
        Guideline guidelineTop = (Guideline) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized(this) {
            // This binding marks pending with 0x2. hasPendingBindings only tests for nonzero, so
            // any set bit reads as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void updateViews() {}

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, since the layout declares none.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no fields are observed.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
