/*
 * Single remote split-install operation; SplitInstallServiceProxy sends it as transaction code 2.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface SplitInstallService extends IInterface {
  void startInstall(String packageName, ArrayList moduleNames, Bundle bundle, SplitInstallServiceCallback callback);
}
