/*
 * Binds a color swatch row: setColor stores a boxed color and marks it dirty, and executeBindings
 * later tints colorIcon with it. The public constructor locates the views once with mapBindings
 * and hands them to the base. A dirty-flag word, read and written under the instance lock, tells
 * executeBindings whether there is work.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenrelia.iconpackstudio.revanced.R;

public final class ColorItemBindingImpl extends AbstractColorItemBinding {

    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 (the root and colorIcon) are
     * absent, so mapBindings finds them by their binding tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colorId, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.secondaryAction, 4);
    }

    /**
     * Bit 0x1 means the color changed and 0x2 means a full rebind was requested; zero means
     * nothing is pending.
     */
    private long mDirtyFlags;

    public ColorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ColorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[1]
        );
        // Narrowed below to the full-rebind bit, so the first pass sets the tint even if setColor
        // is never called; with no color that tint is transparent.
        this.mDirtyFlags = -1L;
        final ConstraintLayout bindingRoot = (ConstraintLayout) bindings[0];
        bindingRoot.setTag(null);
        this.colorIcon.setTag(null);
        // Lets the library find this binding from its root view later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public final void setColor(Integer color) {
        this.mColor = color;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during the pass sets its
            // bit afresh and is bound on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer color = this.mColor;

        // ColorStateList.valueOf takes an int, so a null color is unboxed as 0.
        if ((dirtyFlags & 0x3L) != 0) {
            // image tint lists need API 21
            if (getBuildSdkInt() >= 21) {

                    // For example, setColor(0xFFFF0000) sets bit 0x1, 0x1 & 0x3 is nonzero, and
                    // the icon gets a solid red tint.
                    this.colorIcon.setImageTintList(ColorStateList.valueOf(safeUnbox(color)));
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Sets a variable by the id the setters pass to notifyPropertyChanged. Returns false for an id
     * this layout does not bind.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            setColor((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
