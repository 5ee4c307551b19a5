/*
 * Base class and binder-to-interface factory for the asset-module service.
 */
package play.core.service;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleServiceStub extends BinderBase implements AssetModuleService {
  protected AssetModuleServiceStub() {
    super("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  /**
   * Returns null for a null binder. If queryLocalInterface finds a same-process object
   * implementing the interface, that object is returned. Otherwise the binder is wrapped in a new
   * AssetModuleServiceProxy.
   */
  public static AssetModuleService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    if (localInterface instanceof AssetModuleService) {
      return (AssetModuleService) localInterface;
    }
    return new AssetModuleServiceProxy(binder);
  }
}
