/*
 * Dispatches incoming split-install callback transactions to the SplitInstallServiceCallback
 * methods a subclass implements. onTransact reads each parcel in the sender's order. It still
 * reads and discards trailing bundles that no method parameter takes, which keeps the read
 * position aligned.
 */
package play.core.service;

import android.os.Bundle;
import android.os.Parcel;

public abstract class SplitInstallServiceCallbackStub extends BinderBase implements SplitInstallServiceCallback {
  public SplitInstallServiceCallbackStub() {
    super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
  }

  @Override
  protected final boolean onTransact(Parcel parcel, int code) {
    switch (code) {
      case 2: {
        // Codes 2 to 5 each carry an int and then a bundle, and only the int is delivered. For
        // example, code 3 carrying 7 calls onSessionFailed(7) and drops the bundle.
        int value = parcel.readInt();
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onStateUpdate(value);
        return true;
      }
      case 3: {
        int value = parcel.readInt();
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onSessionFailed(value);
        return true;
      }
      case 4: {
        int value = parcel.readInt();
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onStatusUpdate(value);
        return true;
      }
      case 5: {
        int value = parcel.readInt();
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onRequestError(value);
        return true;
      }
      case 6:
        onSessionStart(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      case 7:
        // Code 7 rebuilds a list of Bundles through Bundle.CREATOR for onLanguagesUpdate.
        onLanguagesUpdate(parcel.createTypedArrayList(Bundle.CREATOR));
        return true;
      case 8:
        onDownloadComplete(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      case 9:
        onModuleInstalled(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      case 10:
        // Codes 10 and 11 consume one bundle and then call a no-argument method.
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onSessionFinished();
        return true;
      case 11:
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onCancelInstall();
        return true;
      case 12:
        onInstallStarted(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      case 13:
        onDeferredInstall(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      default:
        // Code 1 and codes above 13 return false.
        return false;
    }
  }
}
