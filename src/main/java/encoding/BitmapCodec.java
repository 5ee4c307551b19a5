/*
 * Serializes a Bitmap to Base64 text and back. A four-byte header of version 1, width, height and
 * format comes first, followed by pixels in one of three layouts: format 0 packs 4 bits per
 * channel through ColorPacker, format 1 stores RGB565 in two bytes, and format 2 stores 8-bit RGB
 * in three bytes. Alpha is never stored, and decode makes every pixel opaque. Encode and decode
 * must agree on these offsets, and ColorPacker reads and writes from byte 4 to match the header
 * size.
 */
package encoding;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapCodec {
    @NotNull
    public static String encode(@NotNull Bitmap bitmap, int compressionFormat) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int totalPixels = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[totalPixels];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        int pixelDataSize;
        byte[] encodedData;
        if (compressionFormat == 0) {
            // In format 0 two pixels share three bytes, rounded up: 5 pixels form 3 pairs, so they
            // need 9 bytes.
            pixelDataSize = ((totalPixels + 1) / 2) * 3;
        } else if (compressionFormat == 1) {
            pixelDataSize = totalPixels * 2;
        } else if (compressionFormat == 2) {
            pixelDataSize = totalPixels * 3;
        } else {
            throw new IllegalArgumentException("Unsupported format");
        }
        encodedData = new byte[4 + pixelDataSize];
        encodedData[0] = (byte) 1;
        // Width and height are kept as one byte each and read back unsigned, so only sizes 0 to
        // 255 come back as they went in.
        encodedData[1] = (byte) bitmapWidth;
        encodedData[2] = (byte) bitmapHeight;
        encodedData[3] = (byte) compressionFormat;
        if (compressionFormat == 0) {
            ColorPacker.packColors(encodedData, pixels);
        } else if (compressionFormat == 1) {
            for (int pixelIndex = 0; pixelIndex < totalPixels; ++pixelIndex) {
                // Each channel keeps its top bits, placed at bits 15-11 for red, 10-5 for green
                // and 4-0 for blue: pure red 0xFFFF0000 becomes 0xF800, written high byte first.
                int redComponent = (pixels[pixelIndex] & 0xF80000) >> 8;
                int greenComponent = (pixels[pixelIndex] & 0xFC00) >> 5;
                int blueComponent = (pixels[pixelIndex] & 255) >> 3;
                int rgb565 = redComponent | greenComponent | blueComponent;
                encodedData[4 + pixelIndex * 2] = (byte) (rgb565 >> 8);
                encodedData[4 + pixelIndex * 2 + 1] = (byte) rgb565;
            }
        } else if (compressionFormat == 2) {
            for (int pixelIndex = 0; pixelIndex < totalPixels; ++pixelIndex) {
                int redComponent = Color.red(pixels[pixelIndex]);
                int greenComponent = Color.green(pixels[pixelIndex]);
                int blueComponent = Color.blue(pixels[pixelIndex]);
                encodedData[4 + pixelIndex * 3] = (byte) redComponent;
                encodedData[4 + pixelIndex * 3 + 1] = (byte) greenComponent;
                encodedData[4 + pixelIndex * 3 + 2] = (byte) blueComponent;
            }
        } else {
            throw new IllegalArgumentException("Unsupported format");
        }
        // DEFAULT inserts line breaks; decode accepts them.
        String base64Encoded = Base64.encodeToString(encodedData, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(base64Encoded, "encodeToString(bytes, Base64.DEFAULT)");
        return base64Encoded;
    }

    
    @NotNull
    public static Bitmap decode(@Nullable String str) {
        byte[] decodedBytes = Base64.decode(str, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decodedBytes, "decode(encodedString, Base64.DEFAULT)");
        // Only version 1 is accepted; the format byte then picks the pixel layout below.
        if (decodedBytes[0] != 1) {
            throw new IllegalArgumentException("Unsupported version or format");
        }
        int bitmapWidth = decodedBytes[1] & 0xff;
        int bitmapHeight = decodedBytes[2] & 0xff;
        byte formatByte = decodedBytes[3];

        int expectedPixelCount = bitmapWidth * bitmapHeight;
        // Pixels are read according to the header, so a payload shorter than the size the header
        // implies throws ArrayIndexOutOfBoundsException.
        int[] pixels = new int[expectedPixelCount];

        if (formatByte == 0) {
            ColorPacker.unpackColors(decodedBytes, pixels);
        } else if (formatByte == 1) {
            for (int pixelIndex = 0; pixelIndex < pixels.length; ++pixelIndex) {
                int rgb565 = (decodedBytes[4 + pixelIndex * 2] & 255) << 8 |
                        (decodedBytes[4 + pixelIndex * 2 + 1] & 255);
                // The 5-bit and 6-bit fields are shifted back to the top of each byte with their
                // low bits 0: stored 0xF800 decodes to red 248, not 255.
                int r = ((rgb565 & 63488) >>> 8) & 255;
                int g = ((rgb565 & 2016) >>> 3) & 255;
                int b = ((rgb565 & 31) << 3) & 255;
                pixels[pixelIndex] = Color.BLACK | (r << 16) | (g << 8) | (b << 0);
            }
        } else if (formatByte == 2) {
            for (int pixelIndex = 0; pixelIndex < pixels.length; ++pixelIndex) {
                int r = decodedBytes[4 + pixelIndex * 3] & 255;
                int g = decodedBytes[4 + pixelIndex * 3 + 1] & 255;
                int b = decodedBytes[4 + pixelIndex * 3 + 2] & 255;
                pixels[pixelIndex] = Color.argb(255, r, g, b);
            }
        } else {
            throw new IllegalArgumentException("Unsupported format");
        }
        // ARGB_8888 holds the opaque 8-bit values built above without loss.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        return bitmap;
    }
}
