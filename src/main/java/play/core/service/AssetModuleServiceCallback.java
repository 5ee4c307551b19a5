/*
 * Receives replies from the asset-module service: AssetModuleServiceCallbackStub decodes each
 * incoming transaction code into one of these methods, some carrying an int, others bundles or a
 * bundle list, and several with no arguments.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface AssetModuleServiceCallback extends IInterface {
  void onCancelAck(int value);

  void onCancelled();

  void onChunkReady(Bundle bundle, Bundle extras);

  void onCompleted();

  void onDownloadCancelled(Bundle bundle);

  void onDownloadStarted(Bundle bundle);

  void onError(int value);

  void onExtractionDone(Bundle bundle, Bundle extras);

  void onModulesReady(ArrayList bundles);

  void onProgress();

  void onSessionState(Bundle bundle);

  void onStateChanged(Bundle bundle);

  void onWarning(int value);
}
