/*
 * Rebuilds a CloudMessage from a parcel by scanning fields up to the position that z returns,
 * keeping only the Intent in field 1. It also makes typed arrays, as the Parcelable creator
 * contract requires.
 */
package app.messaging2;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CloudMessageCreator
    implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.z(parcel);
    Intent intent = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Field 1 holds the intent; every other field is skipped.
      if ((char) header != 1) {
        SafeParcelReader.y(parcel, header);
      } else {
        intent =
            SafeParcelReader.e(parcel, header, Intent.CREATOR);
      }
    }
    SafeParcelReader.k(parcel, end);
    // If the parcel has no field 1, the message is built with a null intent.
    return new CloudMessage(intent);
  }

  @Override
  public final Object[] newArray(int i) {
    return new CloudMessage[i];
  }
}
