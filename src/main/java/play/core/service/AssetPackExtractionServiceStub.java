/*
 * Decodes incoming transactions into extractPack and registerExtractionCallback calls on a
 * subclass. Both codes carry a bundle followed by a callback binder. That binder becomes the
 * same-process callback object when queryLocalInterface finds one, and is otherwise wrapped in
 * AssetPackExtractionServiceCallbackProxy.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AssetPackExtractionServiceStub extends BinderBase implements AssetPackExtractionService {
  public AssetPackExtractionServiceStub() {
    super("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService");
  }

  @Override
  protected final boolean onTransact(Parcel parcel, int code) {
    switch (code) {
      case 2:
        Bundle bundleIn = ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        // The binder is read after the bundle because the parcel is consumed in the order the
        // sender wrote it.
        IBinder callbackIn = parcel.readStrongBinder();
        AssetPackExtractionServiceCallback callback = null;
        // A null binder leaves callback null, so extractPack receives null rather than a proxy.
        if (callbackIn != null) {
          IInterface localInterface = callbackIn.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
          if (localInterface instanceof AssetPackExtractionServiceCallback) {
            callback = (AssetPackExtractionServiceCallback) localInterface;
          } else {
            callback = new AssetPackExtractionServiceCallbackProxy(callbackIn);
          }
        }
        extractPack(bundleIn, callback);
        return true;
      case 3:
        // Code 3 reads this bundle only to advance the parcel; registerExtractionCallback receives
        // the callback alone.
        Bundle intentIn = ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        IBinder cbIn = parcel.readStrongBinder();
        AssetPackExtractionServiceCallback cb = null;
        if (cbIn != null) {
          IInterface localInterface = cbIn.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
          if (localInterface instanceof AssetPackExtractionServiceCallback) {
            cb = (AssetPackExtractionServiceCallback) localInterface;
          } else {
            cb = new AssetPackExtractionServiceCallbackProxy(cbIn);
          }
        }
        registerExtractionCallback(cb);
        return true;
      default:
        // Any code other than 2 or 3 returns false.
        return false;
    }
  }
}
