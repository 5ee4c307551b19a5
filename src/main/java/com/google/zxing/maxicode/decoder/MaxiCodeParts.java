package com.google.zxing.maxicode.decoder;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

/**
 * Opens two package-private steps of zxing core's MaxiCode decoder to the app's own decoder
 * (app.codec.MaxiCodeDecoder): reading the codewords off the 30x33 grid and parsing the corrected
 * datawords into text. It sits in zxing's package only to reach them.
 */
public final class MaxiCodeParts {

    private MaxiCodeParts() {
    }

    public static byte[] readCodewords(BitMatrix bits) {
        return new BitMatrixParser(bits).readCodewords();
    }

    public static DecoderResult decode(byte[] datawords, int mode) throws FormatException {
        return DecodedBitStreamParser.decode(datawords, mode);
    }
}
