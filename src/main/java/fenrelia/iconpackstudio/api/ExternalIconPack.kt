/*
 * Holds one external icon pack entry, filled by Gson from the JSON keys in its annotations and
 * passed between Android components as a Parcelable.
 */
package fenrelia.iconpackstudio.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExternalIconPack(
    @field:SerializedName("packageName") val packageName: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("iconUrl") val iconUrl: String,
    @field:SerializedName("paid") val paid: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalIconPack> = Creator()
    }

    class Creator : Parcelable.Creator<ExternalIconPack> {
        /**
         * Reads the fields in the exact order writeToParcel writes them: three strings, then an
         * int. Any nonzero int means paid. A null string in the parcel fails on !!.
         */
        override fun createFromParcel(parcel: Parcel) = ExternalIconPack(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )
        override fun newArray(size: Int)= arrayOfNulls<ExternalIconPack?>(size)
    }

    override fun describeContents() =  0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        // The Boolean goes into the parcel as an int, 1 or 0, because createFromParcel reads it
        // back with readInt.
        parcel.writeInt(if (paid) 1 else 0)
    }
}
