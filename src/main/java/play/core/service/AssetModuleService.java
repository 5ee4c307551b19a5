/*
 * Declares the client calls on a remote asset-module service, each taking the calling package
 * name, request bundles or a bundle list, and a callback through which replies come back.
 * AssetModuleServiceProxy implements it by writing the arguments into a parcel in declaration
 * order, and AssetModuleServiceStub.asInterface returns either a same-process implementation or
 * that proxy.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface AssetModuleService extends IInterface {
  void cancelDownloads(String packageName, ArrayList assetExtras, Bundle bundle, AssetModuleServiceCallback callback);

  void notifyChunkTransferred(String packageName, Bundle assetExtraInfo, Bundle extras, AssetModuleServiceCallback callback);

  void notifyModuleCompleted(String packageName, Bundle assetExtras, Bundle extras, AssetModuleServiceCallback callback);

  void removeModule(String packageName, Bundle assetExtras, Bundle extras, AssetModuleServiceCallback callback);

  void requestDownload(String packageName, Bundle assetExtras, AssetModuleServiceCallback callback);

  void requestDownloadInfo(String packageName, Bundle assetExtras, Bundle extras, AssetModuleServiceCallback callback);

  void requestRemoveModule(String packageName, Bundle assetExtras, AssetModuleServiceCallback callback);
}
