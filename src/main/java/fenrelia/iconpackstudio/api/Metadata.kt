/*
 * Records which external icon packs and features an icon pack config uses, under the short JSON
 * keys "eip" and "f", and carries that record between components as a Parcelable.
 */
package fenrelia.iconpackstudio.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import fenrelia.iconpackstudio.editor.homeActivity.feed.EffectsCatalog

data class Metadata(
    @field:SerializedName("eip") val externalIconPacks: List<String>,
    @field:SerializedName("f") val features: List<String>
) : Parcelable {
    /**
     * Returns true when any feature key is also a pro effect key. For example, features ["a","b"]
     * with pro keys ["b"] gives true, and an empty features list gives false.
     */
    fun hasProFeatures() = features.intersect(EffectsCatalog.getProEffectKeys()).isNotEmpty()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = Creator()
    }

    class Creator : Parcelable.Creator<Metadata> {
        /**
         * Reads the two lists in the order writeToParcel writes them: external packs first, then
         * features.
         */
        override fun createFromParcel(parcel: Parcel) =
            Metadata(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)
        override fun newArray(size: Int)= arrayOfNulls<Metadata?>(size)
    }

    override fun describeContents() =  0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(externalIconPacks)
        parcel.writeStringList(features)
    }
}
