/*
 * Holds one shared icon pack that Gson maps from JSON, and lets it pass between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order, so the two must change together. Nested users, metadata
 * and external packs are handed to their own writeToParcel and CREATOR, which read and write at
 * the parcel's current position.
 */
package fenrelia.iconpackstudio.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key eipDetails maps onto the eip property; every other key matches its property name.
 */
data class SharedIconPack(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("author")
    val author: UserModel,

    @SerializedName("firstAuthor")
    val firstAuthor: UserModel,

    @SerializedName("previewUrl")
    val previewUrl: String,

    @SerializedName("previewColor")
    val previewColor: String,

    @SerializedName("shareUrl")
    val shareUrl: String,

    @SerializedName("metadata")
    val metadata: Metadata?,

    @SerializedName("eipDetails")
    val eip: List<ExternalIconPack>?,

    @SerializedName("publishTime")
    val publishTime: String?,

    @SerializedName("points")
    val points: Long?,

    @SerializedName("previewBackground")
    val previewBackground: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // Both users are non-null, so they are written inline with no presence flag, and
        // UserModel.CREATOR reads them back at this same position.
        author.writeToParcel(parcel, flags)
        firstAuthor.writeToParcel(parcel, flags)
        parcel.writeString(previewUrl)
        parcel.writeString(previewColor)
        parcel.writeString(shareUrl)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        metadata.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        eip.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // A list is written as a flag, then a count, then each item. For two packs the
                // stream is 1, 2, item, item, while a null list writes only 0.
                val arraySize = it.size
                parcel.writeInt(arraySize)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // Nullable strings need no flag because writeString records null itself and readString
        // returns it.
        parcel.writeString(publishTime)

        points.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        parcel.writeString(previewBackground)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SharedIconPack> {
        /**
         * Each read mirrors a write in writeToParcel. The !! on required strings throws if the
         * parcel holds null there, and a read out of order shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel) =
            SharedIconPack(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                author = UserModel.CREATOR.createFromParcel(parcel),
                firstAuthor = UserModel.CREATOR.createFromParcel(parcel),
                previewUrl = parcel.readString()!!,
                previewColor = parcel.readString()!!,
                shareUrl = parcel.readString()!!,
                metadata = if (parcel.readInt() == 0) {
                    null
                } else {
                    Metadata.CREATOR.createFromParcel(parcel)
                },
                eip = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The MutableList initializer runs once for each index in order, so each call
                    // reads the next pack record from the parcel.
                    MutableList<ExternalIconPack>(size) {
                        ExternalIconPack.CREATOR.createFromParcel(parcel)
                    }
                },
                publishTime = parcel.readString(),
                points = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                previewBackground = parcel.readString(),
            )

        override fun newArray(size: Int): Array<out SharedIconPack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedIconPack> = Creator()
    }
}
