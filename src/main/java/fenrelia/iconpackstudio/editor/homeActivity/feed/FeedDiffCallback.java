package fenrelia.iconpackstudio.editor.homeActivity.feed;

import androidx.recyclerview.widget.n;

import feedui.FeedItem;

import ec.i_2;

final class FeedDiffCallback extends n.f_2 {
    public FeedDiffCallback() {
    }

    @Override
    public final boolean a(Object obj, Object obj2) {
        FeedItem oldItem = (FeedItem) obj;
        FeedItem newItem = (FeedItem) obj2;
        return i_2.a((FeedItem) oldItem, (FeedItem) newItem);
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        FeedItem oldItem = (FeedItem) obj;
        FeedItem newItem = (FeedItem) obj2;
        // Items count as the same entry when their getId() values match with ==; content is
        // compared separately in a.
        return oldItem.getId() == newItem.getId();
    }
}
