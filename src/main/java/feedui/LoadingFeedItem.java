/*
 * Describes a loading row in the feed, identified only by a number.
 */
package feedui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadingFeedItem implements FeedItem {
    private final long id;

    public LoadingFeedItem(long id) {
        this.id = id;
    }

    @Override
    public final long getId() {
        // The offset keeps loading ids apart from error rows made from the same number; id 0 gives
        // 2001303836.
        return 2001303836 + this.id;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof LoadingFeedItem) && this.id == ((LoadingFeedItem) obj).id;
    }

    public final int hashCode() {
        // Hashes the raw number, not the offset id, which still agrees with equals since both use
        // the same field.
        return Long.hashCode(this.id);
    }

    @NotNull
    public final String toString() {
        return "LoadingFeedItem(id=" + this.id + ")";
    }
}
