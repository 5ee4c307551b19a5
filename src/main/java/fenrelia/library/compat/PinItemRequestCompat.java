/*
 * Wraps a pin item request held as a plain Parcelable, so the type can be parceled without naming
 * LauncherApps.PinItemRequest. writeToParcel stores the wrapped object with writeParcelable, and
 * CREATOR reads it back and wraps it again.
 */
package fenrelia.library.compat;

import android.annotation.TargetApi;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

@TargetApi(25)
public class PinItemRequestCompat implements Parcelable {
	public static final Creator<PinItemRequestCompat> CREATOR = new Creator<PinItemRequestCompat>() {
		public PinItemRequestCompat createFromParcel(Parcel source) {
			// A null class loader makes Parcel use its default loader.
			Parcelable parcelable = source.readParcelable(null);
			return new PinItemRequestCompat(parcelable);
		}

		public PinItemRequestCompat[] newArray(int size) {
			return new PinItemRequestCompat[size];
		}
	};
	private final Parcelable pinItemRequest;

	PinItemRequestCompat(Parcelable pinItemRequest) {
		this.pinItemRequest = pinItemRequest;
	}

	public final int describeContents() {
		// LauncherApps.PinItemRequest exists only from API 26, so the instanceof test is guarded
		// by this check; older devices, or other wrapped objects, report 0.
		if (Build.VERSION.SDK_INT >= 26) {
			Parcelable request = this.pinItemRequest;
			if (request instanceof LauncherApps.PinItemRequest) {
				return ((LauncherApps.PinItemRequest) request).describeContents();
			}
		}

		return 0;
	}

	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.pinItemRequest, flags);
	}
}
