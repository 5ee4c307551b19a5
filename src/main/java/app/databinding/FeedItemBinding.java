/*
 * Declares the eight views of a feed item layout and two variables: the FeedItemModel shown and a
 * selected flag. Both setters are left to a subclass, and only feedItem can be read back through a
 * getter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.library.widgets.RoundedImageView2;

public abstract class FeedItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    /**
     * A plain View, the only member without a narrower type, so the layout may place any view at
     * that slot.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    /**
     * previewImage and thumbnailImage share the RoundedImageView2 type, so the subclass must keep
     * their slot order straight. Swapping them would still compile and run.
     */
    @NonNull
    public final RoundedImageView2 previewImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RoundedImageView2 thumbnailImage;
    @NonNull
    public final TextView countText;
    protected FeedItemModel feedItem;
    /**
     * A boxed Boolean, so null stands for a value never set, alongside true and false.
     */
    protected Boolean selected;

    protected FeedItemBinding(@Nullable final Object bindingComponent, @NonNull final View root, final android.widget.TextView titleText, final android.view.View dividerView, final android.widget.TextView subtitleText, final android.widget.TextView timeText, final fenrelia.library.widgets.RoundedImageView2 previewImage, final android.widget.ImageView iconImage, final fenrelia.library.widgets.RoundedImageView2 thumbnailImage, final android.widget.TextView countText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.previewImage = previewImage;
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
        this.countText = countText;
    }

    @Nullable
    public FeedItemModel getFeedItem() {
        return feedItem;
    }

    public abstract void setFeedItem(@Nullable final FeedItemModel feedItem);

    public abstract void setSelected(@Nullable final Boolean selected);}
