/*
 * Checks the hash length against the component counts held in its first character, then reads the
 * quantised maximum, the average colour and each cosine component. It sums those components at
 * every pixel of a width × height bitmap. Colour conversion and the sign-keeping power come from
 * BlurEncoder, so encoding and decoding share one transfer curve and one quantisation.
 */
package encoding;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

/**
 * Paints the blurred placeholder a BlurHash (see BlurEncoder) describes.
 */
public final class BlurDecoder {
    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~";
    // A blur holds no detail, so a small picture scaled up by the view is enough.
    private static final int DEFAULT_WIDTH = 32;
    private static final int DEFAULT_HEIGHT = 32;

    private BlurDecoder() {
    }

    @NotNull
    public static Bitmap decode(@NotNull String blurHash) {
        return decode(blurHash, DEFAULT_WIDTH, DEFAULT_HEIGHT, 1f);
    }

    /** punch scales the colour components: above 1 gives a more contrasted blur. */
    @NotNull
    public static Bitmap decode(@NotNull String blurHash, int width, int height, float punch) {
        if (blurHash.length() < 6) {
            throw new IllegalArgumentException("A BlurHash is at least 6 characters long");
        }
        int sizeFlag = decode83(blurHash, 0, 1);
        // The first character packs the counts as (componentY - 1) * 9 + (componentX - 1). A flag
        // of 21 gives 21 / 9 + 1 = 3 components down and 21 % 9 + 1 = 4 across, so the length
        // check that follows expects 4 + 2 * 12 = 28 characters.
        int componentY = sizeFlag / 9 + 1;
        int componentX = sizeFlag % 9 + 1;
        if (blurHash.length() != 4 + 2 * componentX * componentY) {
            throw new IllegalArgumentException("BlurHash length does not match its component count");
        }
        // The second character holds the quantised maximum. A digit of 82 gives 83 / 166 = 0.5
        // before punch scales it.
        float maximumValue = (decode83(blurHash, 1, 2) + 1) / 166f * punch;

        float[][] colors = new float[componentX * componentY][];
        // Characters 2 to 5 hold the average colour. Cosine component k takes the two characters
        // starting at 4 + 2k, so component 1 sits at 6 and 7.
        colors[0] = decodeDC(decode83(blurHash, 2, 6));
        for (int k = 1; k < colors.length; k++) {
            colors[k] = decodeAC(decode83(blurHash, 4 + 2 * k, 6 + 2 * k), maximumValue);
        }

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = 0f, g = 0f, b = 0f;
                for (int j = 0; j < componentY; j++) {
                    for (int i = 0; i < componentX; i++) {
                        // This is the same basis BlurEncoder.multiplyBasisFunction projects onto,
                        // indexed by component first and pixel second.
                        float basis = (float) (Math.cos(Math.PI * x * i / width) * Math.cos(Math.PI * y * j / height));
                        float[] color = colors[j * componentX + i];
                        r += color[0] * basis;
                        g += color[1] * basis;
                        b += color[2] * basis;
                    }
                }
                // Alpha is always opaque. linearToSRGB clamps each sum to 0..1, so sums that
                // overshoot still give a valid byte.
                pixels[y * width + x] = 0xff000000
                        | (BlurEncoder.linearToSRGB(r) << 16)
                        | (BlurEncoder.linearToSRGB(g) << 8)
                        | BlurEncoder.linearToSRGB(b);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int decode83(String text, int from, int to) {
        int value = 0;
        for (int k = from; k < to; k++) {
            int digit = ALPHABET.indexOf(text.charAt(k));
            if (digit < 0) {
                throw new IllegalArgumentException("Not a Base83 character: " + text.charAt(k));
            }
            // Digits are read most significant first, so the two digits 1 and 0 make 83.
            value = value * 83 + digit;
        }
        return value;
    }

    private static float[] decodeDC(int value) {
        // The value is a packed 24-bit RGB of 8-bit sRGB channels, each turned back to linear.
        return new float[]{
                BlurEncoder.sRGBToLinear(value >> 16),
                BlurEncoder.sRGBToLinear((value >> 8) & 0xff),
                BlurEncoder.sRGBToLinear(value & 0xff)
        };
    }

    private static float[] decodeAC(int value, float maximumValue) {
        // The value holds three base-19 digits, each from 0 to 18 and centred on 9. Digit 9 gives
        // 0, and digit 18 gives +maximumValue after squaring; 6858 is 18 in all three channels.
        int quantR = value / (19 * 19);
        int quantG = (value / 19) % 19;
        int quantB = value % 19;
        return new float[]{
                BlurEncoder.signPow((quantR - 9) / 9f, 2f) * maximumValue,
                BlurEncoder.signPow((quantG - 9) / 9f, 2f) * maximumValue,
                BlurEncoder.signPow((quantB - 9) / 9f, 2f) * maximumValue
        };
    }
}
