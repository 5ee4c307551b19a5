/*
 * Base class and binder-to-interface factory for the split-install service.
 */
package play.core.service;

import android.os.IBinder;
import android.os.IInterface;

public abstract class SplitInstallServiceStub extends BinderBase implements SplitInstallService {
  protected SplitInstallServiceStub() {
    super("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
  }

  /**
   * A null binder yields null, and a same-process implementation found by queryLocalInterface is
   * returned directly. Anything else is wrapped in a new SplitInstallServiceProxy.
   */
  public static SplitInstallService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
    if (localInterface instanceof SplitInstallService) {
      return (SplitInstallService) localInterface;
    }
    return new SplitInstallServiceProxy(binder);
  }
}
