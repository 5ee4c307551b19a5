package feedui;

import android.view.View;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedListAdapter;

/**
 * Handles two click targets of a feed card, chosen by action.
 */
public final class FeedItemPrimaryListener implements View.OnClickListener {
    // 0 reports a click on the item, any other value a click on its profile
    public final int action;
    public final FeedListAdapter adapter;
    public final FeedItem item;

    public FeedItemPrimaryListener(FeedListAdapter feedListAdapter, FeedItem feedItem, int i) {
        this.action = i;
        this.adapter = feedListAdapter;
        this.item = feedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FeedListAdapter feedListAdapter = this.adapter;
                FeedItem feedItem = this.item;
                // Works for any FeedItem, since onItemClicked takes the interface type.
                feedListAdapter.getOnItemSelectedListener().onItemClicked(feedItem);
                return;
            default:
                FeedListAdapter feedListAdapter2 = this.adapter;
                FeedItem feedItem2 = this.item;
                FeedListAdapter.OnFeedItemSelectedListener onItemSelectedListener = feedListAdapter2.getOnItemSelectedListener();
                // Only valid when the item is a FeedItemModel, or the cast throws
                // ClassCastException before the listener runs.
                onItemSelectedListener.onProfileClicked((FeedItemModel) feedItem2);
                return;
        }
    }
}
