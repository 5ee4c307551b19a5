/*
 * Receives replies from the split-install service: SplitInstallServiceCallbackStub maps each
 * incoming transaction code to one of these methods, passing an int, a bundle, a bundle list or
 * nothing.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface SplitInstallServiceCallback extends IInterface {
  void onCancelInstall();

  void onDeferredInstall(Bundle bundle);

  void onDownloadComplete(Bundle bundle);

  void onInstallStarted(Bundle bundle);

  void onLanguagesUpdate(ArrayList languages);

  void onModuleInstalled(Bundle bundle);

  void onRequestError(int errorCode);

  void onSessionFailed(int errorCode);

  void onSessionFinished();

  void onSessionStart(Bundle bundle);

  void onStateUpdate(int state);

  void onStatusUpdate(int status);
}
