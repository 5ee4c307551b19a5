package fenrelia.iconpackstudio.api

import android.os.Parcel
import android.os.Parcelable
import r8.b_2

data class UserModel(
    @b_2("uid")
    val uid: String,

    @b_2("name")
    val name: String,

    @b_2("profilePicUrl")
    val profilePicUrl: String?,

    @b_2("shareUrl")
    val shareUrl: String?,

    @b_2("points")
    val points: Long?,

    @b_2("nSharedIconPacks")
    val nSharedIconPacks: Long?,
) : Parcelable {
    /**
     * Field order must match Creator. SharedIconPack embeds these bytes inline, so a layout change
     * here also shifts every field it writes after the users.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        // writeString records null on its own, so these nullable strings take no presence flag.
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
