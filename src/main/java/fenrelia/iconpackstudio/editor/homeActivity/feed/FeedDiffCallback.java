package fenrelia.iconpackstudio.editor.homeActivity.feed;

import androidx.recyclerview.widget.DiffUtil;

import feedui.FeedItem;

import kotlin.jvm.internal.Intrinsics;

final class FeedDiffCallback extends DiffUtil.ItemCallback<FeedItem> {
    public FeedDiffCallback() {
    }

    @Override
    public final boolean areContentsTheSame(FeedItem oldItem, FeedItem newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(FeedItem oldItem, FeedItem newItem) {
        // Items count as the same entry when their getId() values match with ==; content is
        // compared separately in areContentsTheSame.
        return oldItem.getId() == newItem.getId();
    }
}
