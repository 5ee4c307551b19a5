/*
 * Finds eighteen views of one layout, seventeen through an id table and the root through its
 * binding tag, and hands fourteen of them to EditorBindingBase as fields. After mapping, it clears
 * the root's binding tag, stores itself on the root view, marks a rebind pending and requests one.
 * The layout has no variables or observed fields, so the rebind pass only clears the dirty flag,
 * and invalidateAll starts the same cycle again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class EditorBinding extends EditorBindingBase {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 17 are
     * listed here, and slot 0, the root, is found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.preview, 1);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.sheet, 2);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.fxEditorPanel, 3);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.navigationView, 4);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.contentBar, 5);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.scrollView, 6);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.contentContainer, 7);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.fxSelectorPanel, 8);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.tabDots, 9);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.viewPager, 10);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.frameLayout, 11);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.titleContainer, 12);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.title, 13);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.previewButton, 14);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.previewControls, 15);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.preview_touch_area, 16);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.hintDialog, 17);
    }

    public EditorBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the slot count: the root plus the 17 ids. For example, the preview id fills slot
        // 1, which the private constructor casts to PreviewView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private EditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (fenrelia.customviews.HintDialog) bindings[17]
            , (fenrelia.iconpackstudio.editor.editingActivity.NavigationView) bindings[4]
            , (fenrelia.iconpackstudio.editor.editingActivity.PreviewView) bindings[1]
            , (android.widget.Button) bindings[14]
            , (fenrelia.iconpackstudio.editor.editingActivity.PreviewControlsView) bindings[15]
            , (fenrelia.iconpackstudio.editor.editingActivity.PreviewTouchView) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // Views the binding doesn't keep; the casts still check their types.
        FrameLayout frameLayout = (FrameLayout) bindings[11];
        ScrollView scrollView = (ScrollView) bindings[6];
        FrameLayout sheet = (FrameLayout) bindings[2];
        FrameLayout titleContainer = (FrameLayout) bindings[12];
        // mapBindings has already read the root's binding tag, so it is cleared here; the next
        // line keys this binding on the root under the dataBinding id so it can be looked up from
        // the view.
        this.rootLayout.setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized(this) {
            // Any nonzero value counts as pending in hasPendingBindings, and executeBindings sets
            // it back to 0.
            mDirtyFlags = 0x1L;
        }
        // requestRebind asks ViewDataBinding to schedule the pass that ends in executeBindings.
        requestRebind();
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
        // Returns false for every change: the binding observes no fields, so no change starts a
        // rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones initializer runs once super returns; the constructor body then overwrites it
     * with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
