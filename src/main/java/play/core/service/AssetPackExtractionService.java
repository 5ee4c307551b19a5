/*
 * Operations on a pack-extraction service; AssetPackExtractionServiceStub decodes incoming
 * transactions into these two calls.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IInterface;

public interface AssetPackExtractionService extends IInterface {
  void extractPack(Bundle assetExtraInfo, AssetPackExtractionServiceCallback callback);

  void registerExtractionCallback(AssetPackExtractionServiceCallback callback);
}
