/*
 * Parcelable record of a launchable action: a label, an action type, an action id and an icon
 * name. writeToParcel writes the two ints and then the two strings, and
 * LaunchableActionModelCreator reads them back in that same order before calling the constructor.
 */
package fenrelia.iconretrieving.resolutions;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parcelable data of a launchable action.
 */
public final class SLHomeIconStyleProvider$LaunchableActionModel implements Parcelable {
    private final int actionType;
    private final int actionId;

    @Nullable
    private final String label;

    @Nullable
    private final String iconName;

    /**
     * The constructor takes the label first, unlike the parcel order, so the creator reorders its
     * reads into these parameters.
     */
    public SLHomeIconStyleProvider$LaunchableActionModel(@Nullable String label, int actionType,
                                                         int actionId, @Nullable String iconName) {
        this.actionType = actionType;
        this.actionId = actionId;
        this.label = label;
        this.iconName = iconName;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because only ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(@NotNull Parcel out, int flags) {
        // This order must match createFromParcel exactly; swapping any two writes would mix up
        // fields on read.
        out.writeInt(this.actionType);
        out.writeInt(this.actionId);
        out.writeString(this.label);
        out.writeString(this.iconName);
    }

    public static final class LaunchableActionModelCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            int actionType = parcel.readInt();
            int actionId = parcel.readInt();
            // A null label or icon name written with writeString comes back as null.
            String label = parcel.readString();
            String iconName = parcel.readString();
            return new SLHomeIconStyleProvider$LaunchableActionModel(label, actionType, actionId,
                    iconName);
        }

        @Override
        public final Object[] newArray(int size) {
            return new SLHomeIconStyleProvider$LaunchableActionModel[size];
        }
    }

    /**
     * Android finds a Parcelable's creator through this public static field named CREATOR.
     */
    @NotNull
    public static final Parcelable.Creator<SLHomeIconStyleProvider$LaunchableActionModel> CREATOR =
            new LaunchableActionModelCreator();
}
