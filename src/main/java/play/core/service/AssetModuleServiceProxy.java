/*
 * Client-side AssetModuleService that encodes each call into a parcel and sends it to a remote
 * binder under a fixed transaction code. Every method writes the package name first, then its list
 * or bundles, then the callback as a strong binder, so the receiving end must read them in that
 * same order. obtainParcel and transact come from BinderProxy, which receives the remote binder
 * and descriptor from the constructor.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;

public final class AssetModuleServiceProxy extends BinderProxy implements AssetModuleService {
  /**
   * Package-private, so only code in this package, such as AssetModuleServiceStub.asInterface, can
   * construct it.
   */
  AssetModuleServiceProxy(IBinder remote) {
    super(remote, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public final void cancelDownloads(String packageName, ArrayList assetExtras, Bundle bundle, AssetModuleServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    // writeTypedList needs each element of this raw list to be a Parcelable, and a null list is
    // written as a marker rather than skipped.
    parcel.writeTypedList(assetExtras);
    ParcelUtil.writeParcelable(parcel, bundle);
    // The cast requires the callback object itself to implement IBinder. Any other
    // AssetModuleServiceCallback throws ClassCastException here, while null passes through.
    parcel.writeStrongBinder((IBinder) callback);
    // This proxy uses codes 5, 6, 7, 9, 10, 11 and 14, one per method, so a new method needs a
    // code that is not already taken.
    transact(parcel, 14);
  }

  @Override
  public final void notifyChunkTransferred(String packageName, Bundle assetExtraInfo, Bundle extras, AssetModuleServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    ParcelUtil.writeParcelable(parcel, assetExtraInfo);
    ParcelUtil.writeParcelable(parcel, extras);
    parcel.writeStrongBinder((IBinder) callback);
    transact(parcel, 7);
  }

  @Override
  public final void notifyModuleCompleted(String packageName, Bundle assetExtras, Bundle extras, AssetModuleServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    ParcelUtil.writeParcelable(parcel, assetExtras);
    ParcelUtil.writeParcelable(parcel, extras);
    parcel.writeStrongBinder((IBinder) callback);
    transact(parcel, 9);
  }

  @Override
  public final void removeModule(String packageName, Bundle assetExtras, Bundle extras, AssetModuleServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    ParcelUtil.writeParcelable(parcel, assetExtras);
    ParcelUtil.writeParcelable(parcel, extras);
    parcel.writeStrongBinder((IBinder) callback);
    transact(parcel, 11);
  }

  @Override
  public final void requestDownload(String packageName, Bundle assetExtras, AssetModuleServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    ParcelUtil.writeParcelable(parcel, assetExtras);
    parcel.writeStrongBinder((IBinder) callback);
    transact(parcel, 5);
  }

  @Override
  public final void requestDownloadInfo(String packageName, Bundle assetExtras, Bundle extras, AssetModuleServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    ParcelUtil.writeParcelable(parcel, assetExtras);
    ParcelUtil.writeParcelable(parcel, extras);
    parcel.writeStrongBinder((IBinder) callback);
    transact(parcel, 6);
  }

  @Override
  public final void requestRemoveModule(String packageName, Bundle assetExtras, AssetModuleServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    ParcelUtil.writeParcelable(parcel, assetExtras);
    parcel.writeStrongBinder((IBinder) callback);
    transact(parcel, 10);
  }
}
