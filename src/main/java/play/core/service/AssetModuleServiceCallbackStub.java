/*
 * Turns incoming binder transactions into calls on the AssetModuleServiceCallback methods that a
 * subclass implements. onTransact switches on the transaction code, reads the parcel in the order
 * the sender wrote it, and dispatches. Values that no method parameter takes are still read and
 * discarded, so later reads stay aligned.
 */
package play.core.service;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AssetModuleServiceCallbackStub extends BinderBase implements AssetModuleServiceCallback {
  public AssetModuleServiceCallbackStub() {
    super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
  }

  @Override
  protected final boolean onTransact(Parcel parcel, int code) {
    // Codes 1 and 9, and anything above 15, have no case and return false.
    switch (code) {
      case 2: {
        // Cases 2 to 4 share one layout, an int followed by a bundle, and only the int reaches the
        // callback. For example, code 2 carrying 5 calls onError(5) and drops the bundle.
        int value = parcel.readInt();
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onError(value);
        return true;
      }
      case 3: {
        int value = parcel.readInt();
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onWarning(value);
        return true;
      }
      case 4: {
        int value = parcel.readInt();
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onCancelAck(value);
        return true;
      }
      case 5:
        // The list is rebuilt with Bundle.CREATOR, so each element comes back as a Bundle.
        onModulesReady(parcel.createTypedArrayList(Bundle.CREATOR));
        return true;
      case 6: {
        Bundle bundle = ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onDownloadStarted(bundle);
        return true;
      }
      case 7:
        onDownloadCancelled(ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      case 8: {
        Bundle bundle = ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onStateChanged(bundle);
        return true;
      }
      case 10: {
        Bundle bundle = ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onSessionState(bundle);
        return true;
      }
      case 11:
        // Java evaluates arguments left to right, so the first bundle read becomes the first
        // parameter, matching the sender's order.
        onExtractionDone(ParcelUtil.readParcelable(parcel, Bundle.CREATOR), ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      case 12:
        onChunkReady(ParcelUtil.readParcelable(parcel, Bundle.CREATOR), ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
        return true;
      case 13:
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onProgress();
        return true;
      case 14:
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onCompleted();
        return true;
      case 15:
        ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        onCancelled();
        return true;
      default:
        return false;
    }
  }
}
