/*
 * Describes a feed row that shows an error message, with value equality over its message and its
 * number.
 */
package feedui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorFeedItem implements FeedItem {
    private final long itemId;

    @NotNull
    private final String errorMsg;

    public ErrorFeedItem(@NotNull String errorMsg, long itemId) {
        this.itemId = itemId;
        this.errorMsg = errorMsg;
    }

    @Override
    public final long getId() {
        // A fixed offset is added to the number, so an error row's id differs from a
        // LoadingFeedItem made from the same number, since that class adds a different offset;
        // itemId 5 gives 67232237.
        return 67232232 + this.itemId;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorFeedItem)) {
            return false;
        }
        ErrorFeedItem errorFeedItem = (ErrorFeedItem) obj;
        if (this.itemId != errorFeedItem.itemId) {
            return false;
        }
        return Intrinsics.areEqual(this.errorMsg, errorFeedItem.errorMsg);
    }

    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal items always hash alike.
        return this.errorMsg.hashCode() + (Long.hashCode(this.itemId) * 31);
    }

    @NotNull
    public final String toString() {
        return "ErrorFeedItem(id=" + this.itemId + ", errorMsg=" + this.errorMsg + ")";
    }
}
