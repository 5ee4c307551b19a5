/*
 * Immutable feed entry for one shared icon pack: id, name, both authors, a pro flag, preview image
 * and colour, share link, publish time, points and preview background. FeedItemFactory builds it
 * from a SharedIconPack. If the colour string fails to parse it uses black, and missing metadata
 * means not pro. The object moves between screens as a Parcelable: writeToParcel writes the fields
 * and FeedItemCreator reads them back in the same order. equals and hashCode cover every field,
 * and getLastUpdateRelative turns the publish time into a relative phrase.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import feedui.FeedItem;

import fenrelia.iconpackstudio.api.Metadata;
import fenrelia.iconpackstudio.api.SharedIconPack;
import fenrelia.iconpackstudio.api.UserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedItemModel implements Parcelable, FeedItem {
    /**
     * Reported both as the FeedItem id through getId and through getItemId.
     */
    private final long itemId;
    @NotNull
    private final String name;
    @NotNull
    private final UserModel author;
    @NotNull
    private final UserModel firstAuthor;
    private final boolean pro;
    @NotNull
    private final String previewUrl;
    @Nullable
    private final String shareUrl;
    /**
     * Already-parsed ARGB int, not the colour string the factory received.
     */
    private final int previewColor;
    /**
     * Expected as yyyy-MM-dd'T'HH:mm:ss in GMT, as getLastUpdateRelative reads it.
     */
    @Nullable
    private final String publishTime;
    /**
     * Nullable, so the parcel form writes a presence flag before it.
     */
    @Nullable
    private final Long points;
    @Nullable
    private final String previewBackground;

    public FeedItemModel(long id, @NotNull String name, @NotNull UserModel author, @NotNull UserModel firstAuthor, boolean isPro, @NotNull String previewUrl, int previewColor, @Nullable String shareUrl, @Nullable String publishTime, @Nullable Long points, @Nullable String previewBackground) {
        // Throws NullPointerException naming the parameter when a non-null argument is null; that
        // includes a null string read back from a parcel.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(firstAuthor, "firstAuthor");
        Intrinsics.checkNotNullParameter(previewUrl, "previewUrl");
        this.itemId = id;
        this.name = name;
        this.author = author;
        this.firstAuthor = firstAuthor;
        this.pro = isPro;
        this.previewUrl = previewUrl;
        this.previewColor = previewColor;
        this.shareUrl = shareUrl;
        this.publishTime = publishTime;
        this.points = points;
        this.previewBackground = previewBackground;
    }

    @Override
    public long getId() {
        return this.itemId;
    }

    @NotNull
    public final UserModel getAuthor() {
        return this.author;
    }

    @NotNull
    @Override
    public String toString() {
        return "FeedItemModel(id=" + this.itemId + ", name=" + this.name + ", author=" + this.author
                + ", firstAuthor=" + this.firstAuthor + ", isPro=" + this.pro + ", previewUrl=" + this.previewUrl
                + ", previewColor=" + this.previewColor + ", shareUrl=" + this.shareUrl + ", publishTime="
                + this.publishTime + ", points=" + this.points + ", previewBackground=" + this.previewBackground + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31, and each null optional field
        // adds 0.
        int _result = Long.hashCode(this.itemId);
        _result = _result * 31 + this.name.hashCode();
        _result = _result * 31 + this.author.hashCode();
        _result = _result * 31 + this.firstAuthor.hashCode();
        _result = _result * 31 + (this.pro ? 1 : 0);
        _result = _result * 31 + this.previewUrl.hashCode();
        _result = _result * 31 + Integer.hashCode(this.previewColor);
        _result = _result * 31 + (this.shareUrl == null ? 0 : this.shareUrl.hashCode());
        _result = _result * 31 + (this.publishTime == null ? 0 : this.publishTime.hashCode());
        _result = _result * 31 + (this.points == null ? 0 : this.points.hashCode());
        _result = _result * 31 + (this.previewBackground == null ? 0 : this.previewBackground.hashCode());
        return _result;
    }

    public final boolean isPro() {
        return this.pro;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final UserModel getFirstAuthor() {
        return this.firstAuthor;
    }

    @Nullable
    public final Long getPoints() {
        return this.points;
    }

    @NotNull
    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final int getPreviewColor() {
        return this.previewColor;
    }

    @Nullable
    public final String getShareUrl() {
        return this.shareUrl;
    }

    @Nullable
    public final String getPreviewBackground() {
        return this.previewBackground;
    }

    public final long getItemId() {
        return this.itemId;
    }

    @Nullable
    public final String getPublishTime() {
        return this.publishTime;
    }

    @SuppressLint("SimpleDateFormat")
    @NotNull
    public final String getLastUpdateRelative() {
        // Stays empty when publishTime is null or fails to parse.
        String output = "";
        if (publishTime != null) {
            // A new formatter on each call, so no SimpleDateFormat instance is shared between
            // threads. parse(String) ignores any characters after the seconds.
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                // The stored time is read as GMT whatever the device time zone is.
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                // A minimum resolution of 0 lets spans under a minute show in seconds, and flags 0
                // selects the default unabbreviated wording, measured against the current clock.
                output = DateUtils.getRelativeTimeSpanString(format.parse(publishTime).getTime(), System.currentTimeMillis(), 0L, 0).toString();
            } catch (ParseException e) {
                Log.e("FeedItemModel", "getLastUpdateRelative: ", e);
            }
        }
        return output;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        // Equivalent to an exact class check because the class is final.
        if (!(other instanceof FeedItemModel)) {
            return false;
        }

        FeedItemModel that = (FeedItemModel) other;

        if (this.itemId != that.itemId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.author, that.author)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.firstAuthor, that.firstAuthor)) {
            return false;
        }

        if (this.pro != that.pro) {
            return false;
        }

        if (!Intrinsics.areEqual(this.previewUrl, that.previewUrl)) {
            return false;
        }

        if (this.previewColor != that.previewColor) {
            return false;
        }

        if (!Intrinsics.areEqual(this.shareUrl, that.shareUrl)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.publishTime, that.publishTime)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.points, that.points)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.previewBackground, that.previewBackground)) {
            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        dest.writeLong(this.itemId);
        dest.writeString(name);
        // The authors are written inline through their own writeToParcel, so createFromParcel must
        // read them with UserModel.CREATOR at the same place.
        author.writeToParcel(dest, flags);
        firstAuthor.writeToParcel(dest, flags);
        // The boolean is written as an int, 1 or 0, and read back as non-zero.
        dest.writeInt(pro ? 1 : 0);
        dest.writeString(previewUrl);
        dest.writeInt(previewColor);
        dest.writeString(shareUrl);
        dest.writeString(publishTime);
        // A flag comes before the value: points 42 writes 1 and then 42L, while null writes only
        // 0.
        if (points != null) {
            dest.writeInt(1);
            dest.writeLong(points);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(previewBackground);
    }

    public static final class FeedItemCreator implements Parcelable.Creator<FeedItemModel> {

        @NotNull
        @Override
        public FeedItemModel createFromParcel(@NotNull Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the exact order
            // writeToParcel used. Adding or moving a field needs the same change in both places.
            return new FeedItemModel(
                    in.readLong(),
                    in.readString(),
                    UserModel.CREATOR.createFromParcel(in),
                    UserModel.CREATOR.createFromParcel(in),
                    in.readInt() != 0,
                    in.readString(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? null : in.readLong(),
                    in.readString());
        }

        /**
         * Needed by the Parcelable.Creator contract for typed arrays; the slots start out null.
         */
        @NotNull
        @Override
        public FeedItemModel[] newArray(int i) {
            return new FeedItemModel[i];
        }
    }

    public static final class FeedItemFactory {

        @NotNull
        public static FeedItemModel create(@NotNull SharedIconPack sharedIconPack) {
            Intrinsics.checkNotNullParameter(sharedIconPack, "sharedIconPack");
            int color;
            try {
                // Any failure, including a malformed colour string, falls back to opaque black
                // below instead of stopping the feed item from being built.
                color = Color.parseColor(sharedIconPack.getPreviewColor());
            } catch (Exception e) {
                Log.w("FeedItemModel", "loadFeed: can't parse color " + sharedIconPack.getPreviewColor(), e);
                color = Color.BLACK;
            }
            Metadata metadata = sharedIconPack.getMetadata();
            return new FeedItemModel(
                    sharedIconPack.getId(),
                    sharedIconPack.getName(),
                    sharedIconPack.getAuthor(),
                    sharedIconPack.getFirstAuthor(),
                    metadata != null && metadata.hasProFeatures(),
                    sharedIconPack.getPreviewUrl(),
                    color,
                    sharedIconPack.getShareUrl(),
                    sharedIconPack.getPublishTime(),
                    sharedIconPack.getPoints(),
                    sharedIconPack.getPreviewBackground());
        }
    }

    /**
     * Android finds a Parcelable's public static CREATOR field by reflection when it unparcels the
     * object.
     */
    @NotNull
    public static final Parcelable.Creator<FeedItemModel> CREATOR = new FeedItemCreator();
}
