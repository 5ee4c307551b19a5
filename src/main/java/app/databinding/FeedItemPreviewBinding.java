/*
 * Base for a feed item preview screen. It holds the author, title, version and setup name texts,
 * the preview image in its rounded container, and back, delete, download and share buttons. The
 * item is kept in mFeedItem, which getFeedItem returns and a subclass's setFeedItem replaces; it
 * is null until first set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.library.widgets.RoundedFrameLayout;

public abstract class FeedItemPreviewBinding extends ViewDataBinding {
    protected FeedItemModel mFeedItem;
    public final TextView authorText;
    public final ImageView backButton;
    public final ImageView deleteButton;
    public final ImageView downloadButton;
    public final RoundedFrameLayout previewContainer;
    public final ImageView preview;
    public final TextView setupName;
    public final ImageView shareButton;
    public final TextView titleText;
    public final TextView versionText;

    /**
     * Views arrive by position. Five ImageView and four TextView parameters share types, so a
     * swapped pair compiles but binds the wrong view.
     */
    protected FeedItemPreviewBinding(Object _bindingComponent, View _root,
            TextView authorText, ImageView backButton, ImageView deleteButton,
            ImageView downloadButton, TextView titleText, ImageView preview,
            RoundedFrameLayout previewContainer, TextView versionText, TextView setupName,
            ImageView shareButton) {
        super(_bindingComponent, _root, 0);
        this.authorText = authorText;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.downloadButton = downloadButton;
        this.titleText = titleText;
        this.preview = preview;
        this.previewContainer = previewContainer;
        this.versionText = versionText;
        this.setupName = setupName;
        this.shareButton = shareButton;
    }

    public FeedItemModel getFeedItem() {
        return mFeedItem;
    }

    public abstract void setFeedItem(FeedItemModel feedItem);
}
