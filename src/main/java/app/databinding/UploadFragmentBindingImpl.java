/*
 * Binds an UploadViewModel to the upload form: the name field shows the model's name LiveData, and
 * a click on primaryText starts publishing. Three dirty bits drive executeBindings: 1 when the
 * name LiveData changes, 2 when setViewModel is called, and 4 for a full invalidation, which the
 * constructor also sets. onFieldChange turns a LiveData change into bit 1. executeBindings
 * re-reads and re-observes the name on any of the three bits, and onClick forwards clicks to the
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import callback.ClickDispatcher;
import fenrelia.customviews.UploadColorSelectionLayout;
import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.iconpackstudio.editor.uploadActivity.UploadViewModel;
import fenrelia.library.widgets.RoundedImageView2;

public final class UploadFragmentBindingImpl extends UploadFragmentBinding implements ClickDispatcher.Callback {

    /**
     * Ids start at 3 because slots 0 to 2 hold the root, iconPackNameInput and primaryText, which
     * are found by binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.guidelineTop, 3);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.backButton, 4);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.textTitle, 5);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.preview, 6);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.shareDisclaimer, 7);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.divider, 8);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.iconPackNameLabel, 9);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.backgroundcolor, 10);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.usewallpaperasbackground, 11);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.colorSelection, 12);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.divider2, 13);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.includeInFeed, 14);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.guideline2, 15);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.guideline3, 16);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.bottomFrameLayout, 17);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.pb, 18);
    }
    /**
     * Created once in the constructor, with this binding as its callback, and attached to
     * primaryText during the first bind.
     */
    private final ClickDispatcher mCallback;
    private long dirtyFlags = -1;

    public UploadFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, null, sViewsWithIds));
    }

    private UploadFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] mBindings) {
        // R.id.pb in slot 18 is handed on as rainbowView.
        super(bindingComponent, view,
                (ImageView) mBindings[4], (UploadColorSelectionLayout) mBindings[12], (View) mBindings[8], (View) mBindings[13],
                (EditText) mBindings[1], (AppCompatCheckBox) mBindings[14], (RainbowView) mBindings[18], (RoundedImageView2) mBindings[6], (TextView) mBindings[2], (TextView) mBindings[7],
                (TextView) mBindings[5], (AppCompatCheckBox) mBindings[11]
        );

        // Only the three views found by their tags need those tags cleared.
        iconPackNameInput.setTag(null);
        ConstraintLayout mboundView0 = (ConstraintLayout) mBindings[0];
        mboundView0.setTag(null);
        primaryText.setTag(null);
        view.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        mCallback = new ClickDispatcher(this, 1);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((UploadViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the name LiveData registered in executeBindings, and no other slot is
        // tracked.
        switch (localFieldId) {
            case 0: {
                return onChangeName((MutableLiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeName(MutableLiveData<String> state, int fieldId) {
        // Returning true tells ViewDataBinding the change matters, so it schedules a rebind. Bit 1
        // makes that pass re-read the name.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(UploadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        // 12 is the same variable id that setVariable matches.
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MutableLiveData<String> nameState = null;
        java.lang.String nameValue = null;
        UploadViewModel viewModel = this.viewModel;

        // Any of the three bits re-fetches the name. After setViewModel, dirty is 2 and 2 & 7 is
        // 2, so the new model's name is read and shown.
        if ((dirtyFlags & 7) != 0) {
                if (viewModel != null) {
                    nameState = viewModel.getName();
                }
                // observe the name so later changes rebind the input
                updateLiveDataRegistration(0, nameState);

                // A null model or a null LiveData leaves nameValue null, and that null is still
                // written to the input.
                if (nameState != null) {
                    nameValue = nameState.getValue();
                }
        }
        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.setText(this.iconPackNameInput, nameValue);
        }
        // Only a full invalidation re-attaches the listener. After setViewModel alone, 2 & 4 is 0,
        // so the existing listener stays in place.
        if ((dirtyFlags & 4L) != 0) {
            this.primaryText.setOnClickListener(this.mCallback);
        }
    }
    @Override
    public final void onClick(int sourceId) {
        UploadViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any model is set does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.startPublishing();
        }
    }
}
