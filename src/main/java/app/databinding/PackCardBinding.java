/*
 * Binds the pack card layout, which maps into seventeen slots: slot 0 for the ConstraintLayout and
 * sixteen child views found by id. Eight of them go to the base-class fields: the buttons, the
 * preview, its container, the progress bar and the setup name. The four guidelines and four
 * remaining text views are only cast. No variables are bound, so each rebind only clears a dirty
 * flag that the constructor and invalidateAll() set to 1 under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.RoundedFrameLayout;

public final class PackCardBinding
        extends PackCardBaseBinding {

    /**
     * Maps each child view id to a slot numbered 1 to 16. The casts in the private constructor
     * depend on these numbers, so changing one means changing the matching cast.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.guidelineTop, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.backButton, 2);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.previewContainer, 3);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.preview, 4);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.setupName, 5);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.authorName, 6);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.textView7, 7);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.progressBar, 8);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.leftBorder, 9);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.rightBorder, 10);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.bottomBarTop, 11);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.editButton, 12);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.applyButton, 13);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.textView25, 14);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.textView26, 15);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.moreButton, 16);

    }

    private long dirtyFlags = -1L;

    public PackCardBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // Seventeen slots: slot 0 plus the sixteen ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdMap));
    }

    private PackCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: apply is slot 13,
        // back 2, edit 12, more 16, preview 4, container 3, progress bar 8 and name 5.
        super(bindingComponent, root,
                (ImageView) bindings[13],
                (ImageView) bindings[2],
                (ImageView) bindings[12],
                (ImageView) bindings[16],
                (ImageView) bindings[4],
                (RoundedFrameLayout) bindings[3],
                (ContentLoadingProgressBar) bindings[8],
                (TextView) bindings[5]);
        // Views without a field of their own are only type-checked.
        TextView authorName = (TextView) bindings[6];
        Guideline bottomBarTop = (Guideline) bindings[11];
        Guideline guidelineTop = (Guideline) bindings[1];
        Guideline leftBorder = (Guideline) bindings[9];
        Guideline rightBorder = (Guideline) bindings[10];
        TextView textView25 = (TextView) bindings[14];
        TextView textView26 = (TextView) bindings[15];
        TextView textView7 = (TextView) bindings[7];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag read from the slot-0 layout during mapping.
        constraintLayout.setTag(null);
        // Makes the binding retrievable from the root view through the dataBinding key.
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // Schedules the first rebind, after which hasPendingBindings() reads false.
        this.requestRebind();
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
        // The layout has no variables, so every id gets false.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Zero local fields were registered, so there is no change to handle.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
