/*
 * Describes a user that Gson maps from JSON, and flattens it into a Parcel so it can pass between
 * Android components. writeToParcel and Creator.createFromParcel share one field order.
 * SharedIconPack embeds two of these records inline in its own parcel, so any change to this
 * layout also changes that stream.
 */
package fenrelia.iconpackstudio.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserModel(
    @SerializedName("uid")
    val uid: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("profilePicUrl")
    val profilePicUrl: String?,

    @SerializedName("shareUrl")
    val shareUrl: String?,

    @SerializedName("points")
    val points: Long?,

    @SerializedName("nSharedIconPacks")
    val nSharedIconPacks: Long?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        // Nullable strings rely on writeString storing null, so unlike the numbers below they
        // carry no presence flag.
        parcel.writeString(profilePicUrl)
        parcel.writeString(shareUrl)

        // Nullable numbers are preceded by a presence flag (0 = null, 1 = present)
        points.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        // For nSharedIconPacks = 5 this writes 1 and then 5. A null value writes only 0, and the
        // reader then skips readLong.
        nSharedIconPacks.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserModel> {
        /**
         * uid and name are required and read with !!, so a parcel holding null in either slot
         * throws here.
         */
        override fun createFromParcel(parcel: Parcel) =
            UserModel(
                uid = parcel.readString()!!,
                name = parcel.readString()!!,
                profilePicUrl = parcel.readString(),
                shareUrl = parcel.readString(),
                points = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                nSharedIconPacks = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
            )

        override fun newArray(size: Int): Array<out UserModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> = Creator()
    }
}
