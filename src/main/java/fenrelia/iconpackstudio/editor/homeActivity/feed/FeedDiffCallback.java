package fenrelia.iconpackstudio.editor.homeActivity.feed;

import androidx.recyclerview.widget.DiffUtil;

import feedui.FeedItem;

import kotlin.jvm.internal.Intrinsics;

final class FeedDiffCallback extends DiffUtil.ItemCallback<FeedItem> {
    public FeedDiffCallback() {
    }

    @Override
    public final boolean areContentsTheSame(FeedItem obj, FeedItem obj2) {
        FeedItem oldItem = (FeedItem) obj;
        FeedItem newItem = (FeedItem) obj2;
        return Intrinsics.areEqual((FeedItem) oldItem, (FeedItem) newItem);
    }

    @Override
    public final boolean areItemsTheSame(FeedItem obj, FeedItem obj2) {
        FeedItem oldItem = (FeedItem) obj;
        FeedItem newItem = (FeedItem) obj2;
        // Items count as the same entry when their getId() values match with ==; content is
        // compared separately in areContentsTheSame.
        return oldItem.getId() == newItem.getId();
    }
}
