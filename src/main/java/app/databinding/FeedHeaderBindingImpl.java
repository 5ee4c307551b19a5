/*
 * Binds a SetupDetailModel into a header layout. The model's FeedItemModel supplies the author
 * label, name, relative update time, publish time, remix state and design credit. These fill four
 * text views and decide two visibilities. setViewModel stores the model in the inherited viewModel
 * field, sets bit 0x1 of dirtyFlags and requests a rebind, while the constructor and invalidateAll
 * set bit 0x2. executeBindings swaps the flags out under the lock and writes views only when one
 * of those two bits was set, so views change on the rebind pass rather than inside setViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import feedui.FeedItemUtilsKt;
import feedui.SetupDetailModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.EffectsViewerView;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.IconPackPreviewView;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.widgets.RoundedImageView2;

public final class FeedHeaderBindingImpl extends EffectsPreviewBaseBinding {

    /**
     * Covers slots 5 to 16 of the 17-slot bindings array.
     */
    private static final SparseIntArray sViewIdMap;


    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.guidelineTop, 5);
        sViewIdMap.put(R.id.backButton, 6);
        sViewIdMap.put(R.id.textView28, 7);
        sViewIdMap.put(R.id.preview, 8);
        sViewIdMap.put(R.id.shareButton, 9);
        sViewIdMap.put(R.id.progressBar, 10);
        sViewIdMap.put(R.id.effectViewerView, 11);
        sViewIdMap.put(R.id.iconPackPreview, 12);
        sViewIdMap.put(R.id.leftBorder, 13);
        sViewIdMap.put(R.id.rightBorder, 14);
        sViewIdMap.put(R.id.frameLayout2, 15);
        sViewIdMap.put(R.id.download, 16);
    }

    private long dirtyFlags = -1;

 

    public FeedHeaderBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Uses 17 slots, matching the highest index, 16, used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private FeedHeaderBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The slot indices must follow the base constructor's parameter order. A slot holding a
        // different view type throws ClassCastException when the binding is created.
        super(bindingComponent, root, (TextView) bindings[2], (ImageView) bindings[6], (TextView) bindings[16], (EffectsViewerView) bindings[11], (TextView) bindings[1], (IconPackPreviewView) bindings[12], (RoundedImageView2) bindings[8], (ContentLoadingProgressBar) bindings[10], (TextView) bindings[4], (AppCompatTextView) bindings[9], (TextView) bindings[3]);
        // Views without a field are still cast to their layout types.
        final FrameLayout frameLayout2 = (FrameLayout) bindings[15];
        final Guideline guidelineTop = (Guideline) bindings[5];
        final Guideline leftBorder = (Guideline) bindings[13];
        final Guideline rightBorder = (Guideline) bindings[14];
        final TextView textView28 = (TextView) bindings[7];
        // Tags are cleared only on the four text views that executeBindings writes and on the
        // root.
        titleText.setTag(null);
        detailText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        captionText.setTag(null);
        hintText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 makes the first pass run the full binding even while the view model is still
            // null.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        // Reads the field once into a local, so the whole pass uses one model even if setViewModel
        // runs meanwhile.
        SetupDetailModel viewModel = this.viewModel;

        final String feedItemModelGetAuthorLabel;
        final java.lang.String feedItemModelGetName;
        final int feedItemModelIsRemixedViewVISIBLEViewGONE_;
        final int feedItemModelGetPublishTimeViewVISIBLEViewGONE;
        final java.lang.String feedItemModelGetDesignCredit;
        java.lang.String feedItemModelGetLastUpdateRelative;
        if ((dirtyFlags & 0x3L) != 0) {
            final FeedItemModel feedItemModel;
            // A null model gives a null FeedItemModel, and every value below then takes its null,
            // false or empty-string fallback.
            feedItemModel = viewModel != null ? viewModel.getFeedItemModel() : null;

            feedItemModelGetDesignCredit = feedItemModel != null ? FeedItemUtilsKt.getDesignCredit(feedItemModel) : null;
            final boolean feedItemModelIsRemixed = feedItemModel != null && FeedItemUtilsKt.isRemixed(feedItemModel);
            feedItemModelGetLastUpdateRelative = feedItemModel != null ? feedItemModel.getLastUpdateRelative() : null;
            // Only this value is turned from null into an empty string before it reaches
            // captionText. The other texts pass null to BindingAdapters.setText.
            if (feedItemModelGetLastUpdateRelative == null) {
                feedItemModelGetLastUpdateRelative = "";
            }
            feedItemModelGetAuthorLabel = feedItemModel != null ? FeedItemUtilsKt.getAuthorLabel(feedItemModel) : null;

            if ((dirtyFlags & 0x3L) != 0) {
                if (feedItemModelIsRemixed) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The publish time is used only for whether it is null; its text is not written to any
            // view.
            final java.lang.String feedItemModelGetPublishTime = feedItemModel != null ? feedItemModel.getPublishTime() : null;
            feedItemModelGetName = feedItemModel != null ? feedItemModel.getName() : null;
            // hintText, which receives the design credit, is VISIBLE only when
            // FeedItemUtilsKt.isRemixed holds, and GONE otherwise.
            feedItemModelIsRemixedViewVISIBLEViewGONE_ = feedItemModelIsRemixed ? android.view.View.VISIBLE : android.view.View.GONE;
            // Example: getPublishTime() returning a non-null string makes captionText VISIBLE, and
            // null makes it GONE, even though captionText shows the relative update time.
            final boolean feedItemModelGetPublishTimeViewVISIBLEViewGoneView = feedItemModelGetPublishTime != null;

            if ((dirtyFlags & 0x3L) != 0) {
                if (feedItemModelGetPublishTimeViewVISIBLEViewGoneView) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            feedItemModelGetPublishTimeViewVISIBLEViewGONE = feedItemModelGetPublishTimeViewVISIBLEViewGoneView ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            // With neither bit set, these placeholders are never written, because the block below
            // is guarded by the same 0x3 mask.
            feedItemModelGetAuthorLabel = null;
            feedItemModelGetName = null;
            feedItemModelIsRemixedViewVISIBLEViewGONE_ = 0;
            feedItemModelGetPublishTimeViewVISIBLEViewGONE = 0;
            feedItemModelGetDesignCredit = null;
            feedItemModelGetLastUpdateRelative = null;
        }

        // All four texts and both visibilities are written together whenever the model changed or
        // a full rebind was requested.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(titleText, feedItemModelGetAuthorLabel);
            BindingAdapters.setText(detailText, feedItemModelGetName);
            BindingAdapters.setText(captionText, feedItemModelGetLastUpdateRelative);
            captionText.setVisibility(feedItemModelGetPublishTimeViewVISIBLEViewGONE);
            BindingAdapters.setText(hintText, feedItemModelGetDesignCredit);
            hintText.setVisibility(feedItemModelIsRemixedViewVISIBLEViewGONE_);
        }
    }

    @Override
    public final void setViewModel(@Nullable SetupDetailModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 11, the same id that setVariable routes to setViewModel.
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Sets a variable by the id the setters pass to notifyPropertyChanged. Returns false for an id
     * this layout does not bind.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            setViewModel((SetupDetailModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
