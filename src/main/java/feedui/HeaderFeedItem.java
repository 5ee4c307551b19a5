/*
 * Describes a section header row in the feed, with value equality over its label and its optional
 * id.
 */
package feedui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderFeedItem implements FeedItem {

    @NotNull
    private final String label;

    @Nullable
    private final Long id;

    public HeaderFeedItem(@NotNull String label, @Nullable Long id) {
        this.label = label;
        this.id = id;
    }

    @Override
    public final long getId() {
        Long id = this.id;
        // An explicit id is used as it is; without one, the id is the int hash of "header_" plus
        // the label, widened to long, so two headers with the same label and no id get the same
        // id.
        return id != null ? id.longValue() : ("header_" + this.label).hashCode();
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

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
        // Two headers are equal only when both the label and the id match, with two null ids
        // counting as a match.
        return Intrinsics.areEqual(this.id, headerFeedItem.id);
    }

    public final int hashCode() {
        int iHashCode = this.label.hashCode() * 31;
        Long id = this.id;
        // A null id adds 0 to the label's hash, which matches the null handling in equals.
        return iHashCode + (id == null ? 0 : id.hashCode());
    }

    @NotNull
    public final String toString() {
        return "HeaderFeedItem(label=" + this.label + ", id=" + this.id + ")";
    }
}
