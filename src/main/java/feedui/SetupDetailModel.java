/*
 * Bundles a feed item with its optional metadata and optional external icon pack, plus a flag
 * telling whether its data was loaded, as a value object with equality over all four fields.
 * Metadata and icon pack may be null when they are not available, and the flag is the only field
 * not declared final.
 */
package feedui;

import fenrelia.iconpackstudio.api.ExternalIconPack;
import fenrelia.iconpackstudio.api.Metadata;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class SetupDetailModel {

    @NotNull
    private final FeedItemModel feedItemModel;

    @Nullable
    private final Metadata metadata;

    @Nullable
    private final ExternalIconPack iconPack;

    private boolean gotData;

    /**
     * The item must be non-null; metadata and icon pack may be null, and gotData is taken as
     * given.
     */
    public SetupDetailModel(@NotNull FeedItemModel feedItemModel, @Nullable Metadata metadata, @Nullable ExternalIconPack externalIconPack, boolean gotData) {
        this.feedItemModel = feedItemModel;
        this.metadata = metadata;
        this.iconPack = externalIconPack;
        this.gotData = gotData;
    }

    @NotNull
    public final FeedItemModel getFeedItemModel() {
        return this.feedItemModel;
    }

    public final boolean isGotData() {
        return this.gotData;
    }

    @Nullable
    public final ExternalIconPack getIconPack() {
        return this.iconPack;
    }

    /**
     * Takes the id from the wrapped feed item, so two models for the same item report the same id
     * even when their other fields differ.
     */
    public final long getFeedItemId() {
        return this.feedItemModel.getItemId();
    }

    @Nullable
    public final Metadata getMetadata() {
        return this.metadata;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetupDetailModel)) {
            return false;
        }
        SetupDetailModel setupDetailModel = (SetupDetailModel) obj;
        // Equality checks the item, metadata and icon pack first, with null metadata or icon pack
        // only matching another null.
        if (!Intrinsics.areEqual(this.feedItemModel, setupDetailModel.feedItemModel) || !Intrinsics.areEqual(this.metadata, setupDetailModel.metadata) || !Intrinsics.areEqual(this.iconPack, setupDetailModel.iconPack)) {
            return false;
        }
        // After the three object fields match, the result depends on the gotData flag alone.
        return this.gotData == setupDetailModel.gotData;
    }

    public final int hashCode() {
        int iHashCode = this.feedItemModel.hashCode() * 31;
        Metadata metadata = this.metadata;
        // Null metadata adds 0 before the running total is multiplied by 31, matching the null
        // case in equals.
        int iHashCode2 = (iHashCode + (metadata == null ? 0 : metadata.hashCode())) * 31;
        ExternalIconPack externalIconPack = this.iconPack;
        // The icon pack adds 0 when null, then the flag adds 1 for true and 0 for false, so two
        // models that differ only in gotData hash one apart.
        return ((iHashCode2 + (externalIconPack != null ? externalIconPack.hashCode() : 0)) * 31) + (this.gotData ? 1 : 0);
    }

    @NotNull
    public final String toString() {
        FeedItemModel feedItemModel = this.feedItemModel;
        Metadata metadata = this.metadata;
        ExternalIconPack externalIconPack = this.iconPack;
        boolean gotData = this.gotData;
        // The fields are copied into locals first, then joined into one string that lists each of
        // them by name.
        return "SetupDetailModel(feedItemModel=" + feedItemModel + ", metadata=" + metadata + ", iconPack=" + externalIconPack + ", gotData=" + gotData + ")";
    }
}
