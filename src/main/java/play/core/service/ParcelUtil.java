package play.core.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads an optional Parcelable: an int flag (0 for null, 1 for present), then the
 * value itself.
 */
final class ParcelUtil {

  private ParcelUtil() {
  }

  static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    if (parcel.readInt() == 0) {
      return null;
    }
    return creator.createFromParcel(parcel);
  }
}
