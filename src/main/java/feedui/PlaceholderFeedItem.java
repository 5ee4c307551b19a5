/*
 * Describes a placeholder row holding a label and an int resource value, with value equality over
 * both.
 */
package feedui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderFeedItem implements FeedItem {

    @NotNull
    private final String label;
    private final int resId;

    public PlaceholderFeedItem(@NotNull String label, int resId) {
        this.label = label;
        this.resId = resId;
    }

    @Override
    public final long getId() {
        // The id is the int hash of "placeholder_" + label + "_" + resId, widened to long; label
        // "a" with resId 7 hashes "placeholder_a_7", so equal placeholders always share an id.
        return ("placeholder_" + this.label + "_" + this.resId).hashCode();
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public final int getResId() {
        return this.resId;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaceholderFeedItem)) {
            return false;
        }
        PlaceholderFeedItem placeholderFeedItem = (PlaceholderFeedItem) obj;
        if (Intrinsics.areEqual(this.label, placeholderFeedItem.label)) {
            return this.resId == placeholderFeedItem.resId;
        }
        return false;
    }

    public final int hashCode() {
        // Combines the label hash times 31 with the resId, which keeps it in step with equals.
        return Integer.hashCode(this.resId) + (this.label.hashCode() * 31);
    }

    @NotNull
    public final String toString() {
        return "PlaceholderFeedItem(label=" + this.label + ", resId=" + this.resId + ")";
    }
}
