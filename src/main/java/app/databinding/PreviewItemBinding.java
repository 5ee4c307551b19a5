/*
 * Finds four views of one layout, three by id and the root FadingFrameLayout by its binding tag,
 * and passes only the root to FadingFrameBinding. The constructor clears the root's tag and stores
 * itself on the root. It then marks a rebind pending and requests one, and that rebind only clears
 * the dirty flag because the layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.RoundedImageView2;

public final class PreviewItemBinding extends FadingFrameBinding {
    /**
     * Slots 1 to 3 come from these ids; slot 0 is the root, found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.preview, 1);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.title, 2);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.half, 3);
    }

    public PreviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (fenrelia.library.widgets.FadingFrameLayout) bindings[0]
            );
        // Views the binding doesn't keep; the casts still check their types.
        Guideline half = (Guideline) bindings[3];
        RoundedImageView2 preview = (RoundedImageView2) bindings[1];
        // The title slot is cast only to View, so any view type is accepted there.
        View title = (View) bindings[2];
        // Clears the binding tag that mapBindings read, then keys this binding on the root under
        // the dataBinding id.
        fadingLayout.setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
