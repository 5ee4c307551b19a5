/*
 * Fills the preview screen's author, title and version texts from one feed item. setFeedItem
 * stores the item, sets bit 0x1 and schedules a rebind. executeBindings snapshots and clears the
 * bits under the lock, derives the texts and two visibilities from the item, and applies them
 * whenever the item changed or a full rebind was requested. The other views are located and passed
 * to the base but never bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.BindingAdapters;
import feedui.FeedItemUtilsKt;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.widgets.RoundedFrameLayout;

public final class FeedItemPreviewBindingImpl extends FeedItemPreviewBinding {

    /**
     * Slots 4 to 16 are found by id. Slots 1 to 3 (authorText, titleText, versionText) come from
     * binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineTop, 4);
        sViewsWithIds.put(R.id.backButton, 5);
        sViewsWithIds.put(R.id.previewContainer, 6);
        sViewsWithIds.put(R.id.preview, 7);
        sViewsWithIds.put(R.id.setupName, 8);
        sViewsWithIds.put(R.id.leftBorder, 9);
        sViewsWithIds.put(R.id.rightBorder, 10);
        sViewsWithIds.put(R.id.bottomBarTop, 11);
        sViewsWithIds.put(R.id.deleteButton, 12);
        sViewsWithIds.put(R.id.shareButton, 13);
        sViewsWithIds.put(R.id.textView25, 14);
        sViewsWithIds.put(R.id.textView26, 15);
        sViewsWithIds.put(R.id.downloadButton, 16);
    }

    /**
     * Bit 0x1 means the item changed and 0x2 means a full rebind; both are guarded by the instance
     * lock.
     */
    private long mDirtyFlags;

    public FeedItemPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seventeen slots: the root at 0 plus sixteen views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FeedItemPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passed by position to the base constructor, so the order must follow its parameter list.
        super(bindingComponent, root
                , (TextView) bindings[1]
                , (ImageView) bindings[5]
                , (ImageView) bindings[12]
                , (ImageView) bindings[16]
                , (TextView) bindings[2]
                , (ImageView) bindings[7]
                , (RoundedFrameLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (ImageView) bindings[13]
        );
        this.mDirtyFlags = -1L;
        this.authorText.setTag(null);
        this.titleText.setTag(null);
        final ConstraintLayout bindingRoot = (ConstraintLayout) bindings[0];
        bindingRoot.setTag(null);
        this.versionText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Start with only the full-rebind bit so the first pass binds the texts even before
            // setFeedItem.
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
    public final void setFeedItem(FeedItemModel feedItem) {
        this.mFeedItem = feedItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 4 is the same id setVariable routes to this setter.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so an item set during the pass marks a new bit and
        // gets its own pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedItemModel feedItem = this.mFeedItem;
        String feedItemAuthorCredit = null;
        String feedItemLastUpdate = null;
        int titleTextVisibility = 0;
        String feedItemDesignCredit = null;
        int versionTextVisibility = 0;

        // mFeedItem may be null on the initial pass or after the setter gets null; the texts are
        // then cleared.
        if ((dirtyFlags & 0x3L) != 0 && feedItem != null) {
            // read FeedItemUtils.isRemixed(feedItem)
            boolean feedItemIsRemixed = FeedItemUtilsKt.isRemixed(feedItem);
            // read feedItem.getLastUpdateRelative() ?: ""
            feedItemLastUpdate = feedItem.getLastUpdateRelative();
            if (feedItemLastUpdate == null) {
                feedItemLastUpdate = "";
            }
            // The author label and design credit come from the feed item helpers; titleText later
            // shows the design credit.
            feedItemAuthorCredit = FeedItemUtilsKt.getAuthorLabel(feedItem);
            feedItemDesignCredit = FeedItemUtilsKt.getDesignCredit(feedItem);
            if ((dirtyFlags & 0x3L) != 0) {
                if (feedItemIsRemixed) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read feedItem.getPublishTime() == null
            boolean feedItemPublishTimeIsNull = feedItem.getPublishTime() == null;
            // read FeedItemUtils.isRemixed(feedItem) ? View.VISIBLE : View.GONE
            titleTextVisibility = ((feedItemIsRemixed) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0x3L) != 0) {
                if (feedItemPublishTimeIsNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // read feedItem.getPublishTime() == null ? View.GONE : View.VISIBLE
            versionTextVisibility = ((feedItemPublishTimeIsNull) ? (View.GONE) : (View.VISIBLE));
        }
        // Worked example: a remixed item with a publish time shows titleText and versionText,
        // while an unremixed, unpublished one hides both; authorText is updated either way. With a
        // null item both visibilities stay 0, which equals View.VISIBLE, so the two views are
        // shown with null text.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.authorText, feedItemAuthorCredit);
            BindingAdapters.setText(this.titleText, feedItemDesignCredit);
            this.titleText.setVisibility(titleTextVisibility);
            BindingAdapters.setText(this.versionText, feedItemLastUpdate);
            this.versionText.setVisibility(versionTextVisibility);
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
        // The value is cast to FeedItemModel, so another type throws ClassCastException; null is
        // allowed and reaches setFeedItem.
        if (4 == variableId) {
            setFeedItem((FeedItemModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
