/*
 * Sends extraction callback events to a remote binder, writing bundles into a parcel and
 * transacting with code 2, 3 or 4.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AssetPackExtractionServiceCallbackProxy extends BinderProxy implements AssetPackExtractionServiceCallback {
  /**
   * Package-private; AssetPackExtractionServiceStub creates it for callback binders that have no
   * local implementation.
   */
  AssetPackExtractionServiceCallbackProxy(IBinder remote) {
    super(remote, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
  }

  @Override
  public final void onTransferFinished(Bundle assetExtras) {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeParcelable(parcel, assetExtras);
    transact(parcel, 4);
  }

  @Override
  public final void onExtractionDone(Bundle extras, Bundle assetExtras) {
    Parcel parcel = obtainParcel();
    // Bundles go out in parameter order, extras before assetExtras, so the receiving side must
    // read them in that order.
    ParcelUtil.writeParcelable(parcel, extras);
    ParcelUtil.writeParcelable(parcel, assetExtras);
    transact(parcel, 2);
  }

  @Override
  public final void onTransferFailed(Bundle assetExtras) {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeParcelable(parcel, assetExtras);
    transact(parcel, 3);
  }
}
