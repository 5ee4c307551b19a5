package installations;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Util for generating FIDs.
 */
public final class FidGenerator {
    /** Bit mask used for updating the first byte of valid FID */
    private static final byte LOW_MASK = Byte.parseByte("1111", 2);
    /** Bit mask used for converting the first byte of FID to the FID Signature byte. */
    private static final byte HIGH_MASK = Byte.parseByte("01110000", 2);

    /**
     * Generates a new random FID.
     *
     * @return A string fid for the installation.
     */
    public static String generateFid() {
        // The random UUID supplies 128 bits. After masking, the first byte keeps only its low
        // four.
        UUID uuid = UUID.randomUUID();

        // 17 bytes: the 16 UUID bytes, and the last slot keeps a copy of the first byte.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] uuidArray = buffer.array();
        uuidArray[16] = uuidArray[0];

        // Keeps the low four bits of the first byte and forces the high four to 0111.
        byte firstByteMasked = (byte) ((uuidArray[0] & LOW_MASK) | HIGH_MASK);

        // The first byte becomes 0111 followed by its own low four bits.
        uuidArray[0] = firstByteMasked;

        byte[] b64FidBytes = Base64.encode(uuidArray, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        // 17 bytes encode to 23 characters without padding. Keeping 22 keeps 132 bits, so part of
        // the duplicated last byte is dropped.
        return
                (new String(b64FidBytes, Charset.defaultCharset()))
                        // truncating the string to size of 22 characters.
                        .substring(0, 22);

    }
}
