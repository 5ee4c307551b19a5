/*
 * Concrete binding that reuses CommunityJoinFragmentBinding's seven fields for a sign-in layout.
 * mapBindings fills fourteen slots, the tagged root at 0 and thirteen views located through idMap.
 * The private constructor routes seven slots into the base fields and casts the other seven
 * locally. Construction then tags the root, marks the binding dirty and requests a rebind.
 * executeBindings only clears the flag, since the layout has no variables or observables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.revanced.R;

public final class SignInFragmentBindingImpl extends CommunityJoinFragmentBinding {

    /**
     * Assigns slots 1 to 13 that the constructor indexes; changing an entry here shifts which view
     * each bindings index holds.
     */
    private static final SparseIntArray idMap =
            new SparseIntArray();

    private long dirtyFlags = -1L;

    public SignInFragmentBindingImpl(DataBindingComponent component, View root) {
        // Fourteen slots: index 0 for the root constraint layout plus the thirteen ids in idMap.
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, null, idMap));
    }

    private SignInFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Views are taken by index: 5 backButton to backgroundImage, 7 privacyPolicy to titleText,
        // 1 siginMailButton to subtitleText, 11 siginAnonymouslyButton to anonymousButtonText,
        // and 10 siginGoogleButton to actionText.
        super(component, root,
                ((ImageView) bindings[5]),
                ((ConstraintLayout) bindings[0]),
                ((TextView) bindings[7]),
                ((FrameLayout) bindings[12]),
                ((TextView) bindings[1]),
                ((TextView) bindings[11]),
                ((TextView) bindings[10])
        );

        // The remaining seven slots are cast to their expected types: guidelines at 2 to 4, image
        // and text views at 6, 8 and 9, and the progress bar at 13. A view of another type throws
        // ClassCastException here.
        Guideline endGuideline = ((Guideline) bindings[4]);
        Guideline startGuideline = ((Guideline) bindings[3]);
        Guideline topGuideline = ((Guideline) bindings[2]);
        ImageView imageView11 = ((ImageView) bindings[8]);
        TextView textView30 = ((TextView) bindings[6]);
        TextView textView32 = ((TextView) bindings[9]);
        ProgressBar progressBar = ((ProgressBar) bindings[13]);

        // Clearing the root's tag and setting R.id.dataBinding lets the library find this binding
        // from the root view.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Starts dirty, so hasPendingBindings() reports true until executeBindings() resets dirtyFlags to 0.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    protected final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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
        // Returning false reports every variable id as unhandled, since this binding defines no
        // variables.
        return false;
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    static {
        idMap.put(R.id.siginMailButton, 1);
        idMap.put(R.id.guidelineTop, 2);
        idMap.put(R.id.guidelineStart, 3);
        idMap.put(R.id.guidelineEnd, 4);
        idMap.put(R.id.backButton, 5);
        idMap.put(R.id.textView30, 6);
        idMap.put(R.id.privacyPolicy, 7);
        idMap.put(R.id.imageView11, 8);
        idMap.put(R.id.textView32, 9);
        idMap.put(R.id.siginGoogleButton, 10);
        idMap.put(R.id.siginAnonymouslyButton, 11);
        idMap.put(R.id.progressLayout, 12);
        idMap.put(R.id.progressBar, 13);
    }
}
