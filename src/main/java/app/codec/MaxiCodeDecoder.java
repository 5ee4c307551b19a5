/*
 * Runs Reed-Solomon error correction over the codewords that MaxiCodeParts reads from a bit
 * matrix, then hands the corrected data codewords to MaxiCodeParts for mode-specific decoding. The
 * primary block is corrected first because its first codeword carries the mode, and the mode
 * decides how the secondary block is split. The secondary block is then corrected as two
 * interleaved halves. Finally, the primary and secondary data are joined without their check
 * codewords.
 */
package app.codec;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.maxicode.decoder.MaxiCodeParts;

/**
 * <p>The main class which implements MaxiCode decoding -- as opposed to locating and extracting
 * the MaxiCode from an image.</p>
 *
 */
public final class MaxiCodeDecoder {

    private final ReedSolomonDecoder reedSolomonDecoder;

    public MaxiCodeDecoder() {
        // The decoder works over the 64-element field, one symbol per six-bit codeword, and every
        // correctBlock call reuses it.
        reedSolomonDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    /**
     * <p>Decodes the codewords as MaxiCode and returns the result.</p>
     *
     * @param bits MaxiCode data to decode
     * @return decoding result
     * @throws ChecksumException Reed-Solomon codeword decoding error
     */
    public DecoderResult decode(BitMatrix bits) throws ChecksumException, FormatException {
        byte[] codewords = MaxiCodeParts.readCodewords(bits);

        // Primary block: codewords 0..9 are data and 10..19 are check words, corrected as one
        // contiguous block before the mode is read from the low four bits of codeword 0.
        correctBlock(codewords, 0, 10, 10, 0);
        int mode = codewords[0] & 0x0F;
        int datawordsLength;

        switch (mode) {
            case 2:
            case 3:
            case 4:
                // Modes 2 to 4 use 84 data plus 40 check codewords from index 20, so each
                // interleave holds 62 entries with 20 check symbols; mode 5 trades check words for
                // data (68 plus 56, 28 per interleave).
                correctBlock(codewords, 20, 84, 40, 1);
                correctBlock(codewords, 20, 84, 40, 2);
                datawordsLength = 94;
                break;
            case 5:
                correctBlock(codewords, 20, 68, 56, 1);
                correctBlock(codewords, 20, 68, 56, 2);
                datawordsLength = 78;
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        byte[] datawords = new byte[datawordsLength];
        // Skips the ten primary check words: in mode 5, for example, codewords 0..9 and 20..87
        // form the 78 datawords.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

        return MaxiCodeParts.decode(datawords, mode);
    }

    /**
     * Error correction - Reed Solomon
     */
    private void correctBlock(byte[] codewordBytes,
                              int start,
                              int datawordLength,
                              int ecLength,
                              int mod) throws ChecksumException {

        // mod 0 reads every position; mod 1 takes even offsets and mod 2 odd ones, so off halves
        // the array. Example: with mod 2, i = 5 maps codewordBytes[start + 5] to slot 2.
        int off = (mod == 0) ? 1 : 2;

        int[] codewordsInts = new int[(datawordLength + ecLength) / off];

        for (int i = 0; i < datawordLength + ecLength; i++) {
            if (mod == 0 || (i % 2 == (mod - 1))) {
                // & 0xFF turns the signed byte into 0..255 before decoding.
                codewordsInts[i / off] = codewordBytes[i + start] & 0xFF;
            }
        }

        try {
            // Corrects codewordsInts in place; too many errors surface as ChecksumException.
            reedSolomonDecoder.decode(codewordsInts, ecLength / off);
        } catch (ReedSolomonException rse) {
            throw ChecksumException.getChecksumInstance();
        }

        // Only data positions are written back, since the corrected check words are not read
        // later.
        for (int i = 0; i < datawordLength; i++) {
            if (mod == 0 || (i % 2 == (mod - 1))) {
                codewordBytes[i + start] = (byte) codewordsInts[i / off];
            }
        }
    }
}
