/*
 * Immutable value that pairs a shortcut's launch intent with a user id and an optional icon URI,
 * and supports value equality and Parcel transport. equals and hashCode both combine all three
 * fields, so instances with equal intents, equal user ids and equal or both-null icon URIs compare
 * equal and hash alike. writeToParcel writes intent, user id, then icon URI, and the nested
 * creator reads them back in exactly that order, so the two must always change together.
 */
package fenrelia.library.models;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import models.ItemModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DataClass to represent a shortcut
 */

public final class ShortcutModel implements ItemModel, Parcelable {
    @NotNull
    private final Intent intent;
    private final int userId;
    @Nullable
    private final String originalIconUri;

    public ShortcutModel(@NotNull Intent intent, int userId, @Nullable String originalIconUri) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
        this.userId = userId;
        this.originalIconUri = originalIconUri;
    }

    @Nullable
    public final String getOriginalIconUri() {
        return originalIconUri;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold over the three fields. Integer.hashCode(userId) is userId
        // itself, so an intent hash h, userId 5 and a null URI give (h*31 + 5)*31 + 0.
        int result = intent.hashCode() * 31;
        int withUserId = (result + Integer.hashCode(userId)) * 31;
        String iconUri = this.originalIconUri;
        return withUserId + (iconUri == null ? 0 : iconUri.hashCode());
    }

    @Override
    public final int describeContents() {
        // 0 declares that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof ShortcutModel)) {
            return false;
        }
        ShortcutModel other = (ShortcutModel) obj;
        if (!Intrinsics.areEqual(intent, other.intent)) {
            return false;
        }
        if (userId != other.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(originalIconUri, other.originalIconUri)) {
            return false;
        }
        return true;
    }

    @NotNull
    @Override
    public final String toString() {
        Intent shortcutIntent = intent;
        int user = userId;
        String iconUri = originalIconUri;
        StringBuilder sb = new StringBuilder();
        sb.append("ShortcutModel(intent=");
        sb.append(shortcutIntent);
        sb.append(", userId=");
        sb.append(user);
        sb.append(", originalIconUri=");
        return sb.append(iconUri).append(")").toString();
    }

    @Override
    public final void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Field order here is the wire format that createFromParcel reads back.
        out.writeParcelable(intent, flags);
        out.writeInt(userId);
        out.writeString(originalIconUri);
    }

    public static final class ShortcutModelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads intent, int and string in write order. This class's loader resolves the Intent
            // class, and a null icon URI written by writeString comes back as null.
            return new ShortcutModel((Intent)
                    parcel.readParcelable(ShortcutModel.class.getClassLoader()),
                    parcel.readInt(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Lets the framework allocate typed arrays when unparcelling lists of this model.
            return new ShortcutModel[size];
        }
    }

    /**
     * Parcelable requires a public static field named CREATOR to rebuild instances from a Parcel.
     */
    @NotNull
    public final static Parcelable.Creator<ShortcutModel> CREATOR = new ShortcutModelCreator();
}
