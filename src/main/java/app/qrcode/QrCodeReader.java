package app.qrcode;

import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.qrcode.detector.Detector;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import com.google.zxing.common.DetectorResult;

import java.util.List;
import java.util.Map;

/**
 * Decodes QR Codes from a binary image.
 */
public final class QrCodeReader implements Reader {

  /**
   * A zero-length array holds no state, so one instance serves every pure-barcode result.
   */
  private static final ResultPoint[] EMPTY_RESULT_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

  @Override
  public final Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public final Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decoderResult;
    ResultPoint[] points;
    // With PURE_BARCODE the image is read as an axis-aligned code filling its black bounding box,
    // and the detector is skipped.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = image.getBlackMatrix();
      int[] leftTopBlack = bits.getTopLeftOnBit();
      int[] rightBottomBlack = bits.getBottomRightOnBit();
      float moduleSize;
      // A blank image has no black pixel, so there is nothing to sample.
      if (leftTopBlack == null || rightBottomBlack == null) {
        throw NotFoundException.getNotFoundInstance();
      }
      int height = bits.getHeight();
      int width = bits.getWidth();
      int x = leftTopBlack[0];
      int y = leftTopBlack[1];
      boolean inBlack = true;
      int transitions = 0;
      // Walk the diagonal until the fifth color change to measure the module size
      while (x < width && y < height) {
        if (inBlack != bits.get(x, y)) {
          // Along the diagonal the finder pattern runs 1:1:3:1:1 modules, 7 in all, so the fifth
          // colour change marks its outer edge.
          if (++transitions == 5) {
            break;
          }
          inBlack = !inBlack;
        }
        x++;
        y++;
      }
      // Reaching the image edge before the fifth change means there is no complete finder pattern.
      if (x == width || y == height) {
        throw NotFoundException.getNotFoundInstance();
      }
      // Example: a fifth change 21 pixels along the diagonal gives a module size of 3.0.
      moduleSize = (x - leftTopBlack[0]) / 7.0f;
      int top = leftTopBlack[1];
      int bottom = rightBottomBlack[1];
      int left = leftTopBlack[0];
      int right = rightBottomBlack[0];
      if (left >= right || top >= bottom) {
        throw NotFoundException.getNotFoundInstance();
      }
      if (bottom - top != right - left) {
        // Assume it's a square, so use height as the width
        right = left + (bottom - top);
        if (right >= width) {
          // Abort if that would not make sense -- off image
          throw NotFoundException.getNotFoundInstance();
        }
      }
      // Example: bounds 0..62 at module size 3.0 give (62 - 0 + 1) / 3 = 21 modules.
      int matrixWidth = Math.round((right - left + 1) / moduleSize);
      int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      if (matrixHeight != matrixWidth) {
        // Only possibly decode square regions
        throw NotFoundException.getNotFoundInstance();
      }
      // Push in the "border" by half the module width so that we start
      // sampling in the middle of the module.
      int nudge = (int) (moduleSize / 2.0f);
      // The nudge is truncated to int, so a module size below 2 gives a nudge of 0.
      top += nudge;
      left += nudge;
      // But careful that this does not sample off the edge
      // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
      // This is positive by how much the inner x loop below would be too large
      int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
      // Example: left 1, 21 modules of 3.0 and right 62 put the last sample at 1 + 60 = 61, so no
      // shift is needed.
      if (nudgedTooFarRight > 0) {
        // Shifting back further than the nudge would sample left of the original box.
        if (nudgedTooFarRight > nudge) {
          // Neither way fits; abort
          throw NotFoundException.getNotFoundInstance();
        }
        left -= nudgedTooFarRight;
      }
      // See logic above
      int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
      if (nudgedTooFarDown > 0) {
        if (nudgedTooFarDown > nudge) {
          // Neither way fits; abort
          throw NotFoundException.getNotFoundInstance();
        }
        top -= nudgedTooFarDown;
      }
      // Now just read off the bits
      BitMatrix decodeBits = new BitMatrix(matrixWidth, matrixHeight);
      // Samples one pixel per module, at top + i*moduleSize and left + j*moduleSize, each
      // truncated to int.
      for (int i = 0; i < matrixHeight; i++) {
        int iOffset = top + (int) (i * moduleSize);
        for (int j = 0; j < matrixWidth; j++) {
          if (bits.get(left + (int) (j * moduleSize), iOffset)) {
            decodeBits.set(j, i);
          }
        }
      }
      decoderResult = decoder.decode(decodeBits, hints);
      // This path has no detector, so there are no corner points to report.
      points = EMPTY_RESULT_POINTS;
    } else {
      DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
      decoderResult = decoder.decode(detectorResult.getBits(), hints);
      points = detectorResult.getPoints();
    }

    // Let the decoder's metadata adjust the result points
    if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
      ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
    }

    // Optional metadata is added only when the decoder reported it. The two structured-append
    // entries are always set together.
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    if (decoderResult.hasStructuredAppend()) {
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
    }
    return result;
  }

  @Override
  public final void reset() {
    // do nothing
  }
}
