/*
 * Reads a MaxiCode symbol only from an image holding nothing but the code: it takes the bounding
 * box of dark pixels, samples it into a 30 by 33 module grid and hands that grid to
 * MaxiCodeDecoder. The decoded text, raw bytes and any error-correction level become the Result,
 * which carries no result points.
 */
package barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import app.codec.MaxiCodeDecoder;

import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.Map;

public final class MaxiCodeReader implements Reader {
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final MaxiCodeDecoder decoder = new MaxiCodeDecoder();

    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap source) throws ChecksumException, FormatException, NotFoundException {
        return decode(source, null);
    }

    @Override
    public final Result decode(BinaryBitmap source, Map<DecodeHintType, ?> map) throws ChecksumException, FormatException, NotFoundException {
        // Only the PURE_BARCODE hint is supported; without it the call always throws
        // NotFoundException.
        if (map == null || !map.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix image = source.getBlackMatrix();
        // Null when the image has no dark pixel at all.
        int[] rectangle = image.getEnclosingRectangle();
        if (rectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = rectangle[0];
        int top = rectangle[1];
        int width = rectangle[2];
        int height = rectangle[3];
        BitMatrix bits = new BitMatrix(30, 33);
        // sample the middle of each module; odd rows are shifted by half a module
        for (int y = 0; y < 33; y++) {
            // Row y samples the center of band y of 33 equal bands: with height 330, row 0 reads
            // top + 5 and row 1 reads top + 15.
            int iy = (((height / 2) + (height * y)) / 33) + top;
            for (int x = 0; x < 30; x++) {
                int ix = (width / 2) + (x * width);
                // Column x takes the center of band x of 30, plus half a band on odd rows: with
                // width 300, column 0 reads left + 5 on even rows and left + 10 on odd rows.
                if (image.get(((((y & 1) * width) / 2) + ix) / 30 + left, iy)) {
                    bits.set(x, y);
                }
            }
        }
        DecoderResult decoderResult = this.decoder.decode(bits);
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }
}
