/*
 * Routes clicks on a feed row to the adapter's OnFeedItemSelectedListener, choosing between an
 * item click and a first-author click by the action number.
 */
package feedui;

import android.view.View;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedListAdapter;

public final class FeedItemSecondaryListener implements View.OnClickListener {
    // 0 reports a click on the item, any other value a click on install
    public final int action;
    public final FeedListAdapter adapter;
    public final FeedItem item;

    public FeedItemSecondaryListener(FeedListAdapter feedListAdapter, FeedItem feedItem, int action) {
        this.action = action;
        this.adapter = feedListAdapter;
        this.item = feedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The listener is looked up on the adapter at click time, so a listener replaced
                // after construction still gets the call.
                this.adapter.getOnItemSelectedListener().onItemClicked(this.item);
                return;
            default:
                FeedListAdapter.OnFeedItemSelectedListener onItemSelectedListener = this.adapter.getOnItemSelectedListener();
                // For any action other than 0 the item must be a FeedItemModel, or this cast
                // throws ClassCastException.
                onItemSelectedListener.onFirstAuthorClicked((FeedItemModel) this.item);
                return;
        }
    }
}
