/*
 * Binds one feed row from a feed item and a selected flag. Each setter stores its value in a base
 * field, sets its own dirty bit and schedules a rebind. executeBindings then snapshots the bits
 * and updates only the views that depend on what changed. Text views are refreshed only when the
 * item changed or a full rebind was asked for, while iconImage's visibility depends on both
 * inputs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.BindingAdapters;
import feedui.FeedItemUtilsKt;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.library.widgets.RoundedImageView2;
import util.resources.ResourceUtils;

public final class FeedItemAuthorBindingImpl extends FeedItemBinding {

    /**
     * Slots 6 to 8 are found by id. Slots 1 to 5 are found by binding tags, which the constructor
     * clears on the five bound views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.preview, 6);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.profilePic, 7);
        sViewsWithIds.put(fenrelia.iconpackstudio.revanced.R.id.authorClickArea, 8);
    }

    /**
     * Bit 0x1 is selected, 0x2 is feedItem and 0x4 is a full rebind; all are guarded by the
     * instance lock.
     */
    private long mDirtyFlags;

    public FeedItemAuthorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FeedItemAuthorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The arguments go to the base constructor by position, so their order must match its
        // parameters, not the slot numbers.
        super(bindingComponent, root
                , (TextView) bindings[2]
                , (View) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (RoundedImageView2) bindings[6]
                , (ImageView) bindings[1]
                , (RoundedImageView2) bindings[7]
                , (TextView) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.countText.setTag(null);
        this.subtitleText.setTag(null);
        final ConstraintLayout bindingRoot = (ConstraintLayout) bindings[0];
        bindingRoot.setTag(null);
        this.timeText.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            // Only the full-rebind bit is set, so the first pass binds every view even before
            // either setter runs.
            mDirtyFlags = 0x4L;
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
    public final void setSelected(Boolean selected) {
        // A null value is read as false when bound.
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Ids 7 and 5 used by these setters are the ids setVariable maps back to setSelected and
        // setFeedItem.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void setFeedItem(FeedItemModel feedItem) {
        this.feedItem = feedItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = this.selected;
        FeedItemModel feedItem = this.feedItem;
        String feedItemAuthor = null;
        String feedItemPointsText = null;
        int proBadgeVisibility = 0;
        String feedItemName = null;
        String feedItemDesignCredit = null;
        int subtitleTextVisibility = 0;

        // feedItem may be null, on the initial pass or after the setter gets null; the texts are
        // then cleared and the pro badge is hidden.
        if ((dirtyFlags & 0x7L) != 0) {
            // read selected == null ? false : selected
            boolean nSelected = Boolean.TRUE.equals(selected);
            // read feedItem.isPro() && !selected
            boolean feedItemProAndNSelected = feedItem != null && feedItem.isPro() && !nSelected;
            if ((dirtyFlags & 0x7L) != 0) {
                if (feedItemProAndNSelected) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read feedItem.isPro() && !selected ? View.VISIBLE : View.GONE
            proBadgeVisibility = ((feedItemProAndNSelected) ? (View.VISIBLE) : (View.GONE));
            // Entered for an item or full-rebind change with a non-null item. A selected-only
            // change skips it, so the item's getters are not called and the texts below are left
            // as they were.
            if ((dirtyFlags & 0x6L) != 0 && feedItem != null) {
                // The author name comes from the nested user model and stays null when the item
                // has no author.
                UserModel feedItemAuthorModel = feedItem.getAuthor();
                feedItemName = feedItem.getName();
                // A null points value yields an empty string; otherwise the value is formatted
                // with the points string resource through the app-wide context.
                Long feedItemPoints = feedItem.getPoints();
                boolean feedItemIsRemixed = FeedItemUtilsKt.isRemixed(feedItem);
                feedItemDesignCredit = FeedItemUtilsKt.getDesignCredit(feedItem);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (feedItemIsRemixed) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x08L;
                    }
                }

                // read feedItem.getAuthor().getName()
                if (feedItemAuthorModel != null) {
                    feedItemAuthor = feedItemAuthorModel.getName();
                }
                // read feedItem.getPoints() == null ? "" : formatted points
                feedItemPointsText = ((feedItemPoints == null) ? ("") : (ResourceUtils.getFormattedString(AppContext.getInstance(), fenrelia.iconpackstudio.revanced.R.string.points, feedItemPoints)));
                // read FeedItemUtils.isRemixed(feedItem) ? View.VISIBLE : View.GONE
                subtitleTextVisibility = ((feedItemIsRemixed) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The author name goes to countText and the points text to timeText. With a null item
        // these values stay null and subtitleTextVisibility stays 0, which equals View.VISIBLE, so
        // subtitleText is shown.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setText(this.countText, feedItemAuthor);
            BindingAdapters.setText(this.subtitleText, feedItemDesignCredit);
            this.subtitleText.setVisibility(subtitleTextVisibility);
            BindingAdapters.setText(this.timeText, feedItemPointsText);
            BindingAdapters.setText(this.titleText, feedItemName);
        }
        // iconImage is updated on any of the three bits. For example, an item with isPro() true
        // shows it while selected is null or FALSE, and setSelected(TRUE) hides it without
        // touching the texts.
        if ((dirtyFlags & 0x7L) != 0) {
            this.iconImage.setVisibility(proBadgeVisibility);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Sets a variable by the id the setters pass to notifyPropertyChanged. Returns false for an id
     * this layout does not bind.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setFeedItem((FeedItemModel) variable);
        } else if (7 == variableId) {
            // Each value is cast to the setter's type, so a value of the wrong type throws
            // ClassCastException.
            setSelected((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }
}
