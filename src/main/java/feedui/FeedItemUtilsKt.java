/*
 * Builds the author and credit texts of a feed item from its author and first author.
 */
package feedui;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FeedItemUtilsKt {
    public static final boolean isRemixed(@NotNull FeedItemModel feedItemModel) {
        // An item counts as remixed when the author's uid differs from the first author's uid;
        // equal uids, including both null, mean not remixed.
        return !Intrinsics.areEqual(feedItemModel.getAuthor().getUid(), feedItemModel.getFirstAuthor().getUid());
    }

    @NotNull
    public static final String getDesignCredit(@NotNull FeedItemModel feedItemModel) {
        // Gives an empty string for a design that is not remixed, so callers can show the result
        // without another check.
        return !isRemixed(feedItemModel) ? "" : "Based on a design by " + feedItemModel.getFirstAuthor().getName();
    }

    @NotNull
    public static final String getAuthorLabel(@NotNull FeedItemModel feedItemModel) {
        return "by " + feedItemModel.getAuthor().getName();
    }
}
