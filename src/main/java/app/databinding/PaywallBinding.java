/*
 * Finds 26 views of one layout, 25 through an id table and the root FrameLayout through its
 * binding tag. It passes fifteen of them to ProfileScreenBinding and casts the other ten only to
 * check their types. The constructor then clears the root's binding tag, stores this binding on
 * the root, marks a rebind pending and requests it. The layout has no variables: setVariable
 * refuses every id, onFieldChange ignores changes, and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.compat.view.TextViewCompat;

public final class PaywallBinding extends ProfileScreenBinding {
    /**
     * Maps each id to its slot: slots 1 to 25 are listed, and slot 0, the root, is left to its
     * binding tag. The table order need not match the superclass parameters; for example
     * backButton, slot 10, is the first argument.
     */
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.errorBox, 1);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.errorMessage, 2);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.exitButton, 3);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.retryButton, 4);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.guideline6, 5);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.loaderArea, 6);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.loadingImage, 7);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.paywallUI, 8);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.frameLayout4, 9);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.backButton, 10);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.textViewCompat, 11);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.textView15, 12);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.recyclerView, 13);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.mouthlyButton, 14);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.monthlyPrice, 15);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.yearlyButton, 16);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.textView16, 17);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.textView14, 18);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.yearlyPrice, 19);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.lifetimeButton, 20);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.lifetimeLabel, 21);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.bestDealLabel, 22);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.lifetimePrice, 23);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.purchaseButton, 24);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.textView13, 25);
    }

    public PaywallBinding(DataBindingComponent bindingComponent, View root) {
        // 26 slots: the root plus the 25 ids. If an id is absent from the inflated layout, its
        // slot stays null, and so does the matching field or local.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }
    private PaywallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            );
        // Views the binding doesn't keep; the casts still check their types.
        TextView bestDealLabel = (TextView) bindings[22];
        FrameLayout frameLayout4 = (FrameLayout) bindings[9];
        Guideline guideline6 = (Guideline) bindings[5];
        TextView lifetimeLabel = (TextView) bindings[21];
        ContentLoadingProgressBar loadingImage = (ContentLoadingProgressBar) bindings[7];
        TextView textView13 = (TextView) bindings[25];
        TextView textView14 = (TextView) bindings[18];
        TextView textView15 = (TextView) bindings[12];
        TextView textView16 = (TextView) bindings[17];
        TextViewCompat textViewCompat = (TextViewCompat) bindings[11];
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized(this) {
            // Marks a rebind as pending, so hasPendingBindings reports true until executeBindings
            // runs.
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
        // Returns false for every id, telling the caller the variable was not taken, since this
        // layout declares none.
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
        // Always false: no fields are observed, so no change requests a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing under the lock pairs with the synchronized read in hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    /**
     * Holds all ones from the initializer until the constructor body sets it to 0x1; every access
     * is synchronized on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
