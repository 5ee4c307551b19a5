/*
 * Identifies one app component by package, activity and user id, and carries it through a Parcel.
 * equals and hashCode use the same three fields, so equal models act as the same map key, and
 * writeToParcel and CREATOR must agree on field order.
 */
package fenrelia.library.models

import android.os.Parcel
import android.os.Parcelable
import models.ItemModel
import java.util.regex.Pattern
import kotlin.LazyThreadSafetyMode

/**
 * An application model that uniquely identifies a single app component.
 */
class AppModel(
        val packageName: String,
        val userId: Int,
        val activityName: String,
) : ItemModel, Parcelable {

    /**
     * Standard 31-multiplier mix; any field added to equals must be added here too, or hashed
     * collections lose entries.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + activityName.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppModel) return false

        if (packageName != other.packageName) return false
        if (activityName != other.activityName) return false
        if (userId != other.userId) return false

        return true
    }

    override fun toString(): String {
        // For package pkg, activity .Main and user 0 this gives pkg/.Main:0.
        return "$packageName/$activityName:$userId"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is package, activity, user id; createFromParcel reads in this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packageName)
        out.writeString(activityName)
        out.writeInt(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppModel?> = object : Parcelable.Creator<AppModel?> {
            override fun createFromParcel(parcel: Parcel): AppModel? {
                val packageName = parcel.readString()
                val activityName = parcel.readString()
                val userId = parcel.readInt()
                // A null string read from the parcel throws NullPointerException here instead of
                // building a partial model.
                return AppModel(packageName!!, userId, activityName!!)
            }

            override fun newArray(size: Int): Array<AppModel?> {
                return arrayOfNulls(size)
            }
        }

        private val ptn by lazy(LazyThreadSafetyMode.NONE) {
            Pattern.compile("([/]|[:])")
        }
    }
}
