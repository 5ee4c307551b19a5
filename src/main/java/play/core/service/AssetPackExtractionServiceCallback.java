package play.core.service;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Handlers for the results of an asset pack extraction (codes 2 to 4 of
 * AssetPackExtractionServiceCallbackProxy).
 */
public interface AssetPackExtractionServiceCallback extends IInterface {
  void onExtractionDone(Bundle extras, Bundle assetExtras);

  void onTransferFailed(Bundle assetExtras);

  void onTransferFinished(Bundle assetExtras);
}
