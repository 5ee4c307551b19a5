package feedui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Section header entry in the feed list.
 */
public final class HeaderFeedItem implements FeedItem {

    @NotNull
    private final String label;

    @Nullable
    private final Long id;

    public HeaderFeedItem(@NotNull String str, @Nullable Long l) {
        this.label = str;
        this.id = l;
    }

    @Override
    public final long getId() {
        Long l = this.id;
        // Without an explicit id, the id is the int hash of "header_" plus the label, widened to
        // long. So two headers with the same label and no id share an id.
        return l != null ? l.longValue() : ("header_" + this.label).hashCode();
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    /**
     * Equality compares the label and the nullable id, so a header with an explicit id never
     * equals one without.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderFeedItem)) {
            return false;
        }
        HeaderFeedItem headerFeedItem = (HeaderFeedItem) obj;
        if (!Intrinsics.areEqual(this.label, headerFeedItem.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.id, headerFeedItem.id);
    }

    public final int hashCode() {
        int iHashCode = this.label.hashCode() * 31;
        Long l = this.id;
        return iHashCode + (l == null ? 0 : l.hashCode());
    }

    @NotNull
    public final String toString() {
        return "HeaderFeedItem(label=" + this.label + ", id=" + this.id + ")";
    }
}
