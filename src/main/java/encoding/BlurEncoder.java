/*
 * Reads the bitmap's pixels and projects them onto each cosine basis, giving one linear-RGB factor
 * per component. These are quantised into a char array: the size flag, the maximum, four
 * characters for the average colour, then two per remaining component. sRGBToLinear, linearToSRGB
 * and signPow are package-visible so BlurDecoder reverses the same steps.
 */
package encoding;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

/**
 * Encodes a picture as a BlurHash: a short Base83 string holding the average colour and a few
 * cosine components (componentX across, componentY down), from which BlurDecoder paints a blurred
 * placeholder.
 */
public final class BlurEncoder {
    private BlurEncoder() {
    }

    @NotNull
    public static String encode(@NotNull Bitmap bitmap, int componentX, int componentY) {
        if (componentX < 1 || componentX > 9 || componentY < 1 || componentY > 9) {
            throw new IllegalArgumentException("BlurHash components must be between 1 and 9");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        float[][] factors = new float[componentX * componentY][];
        for (int j = 0; j < componentY; j++) {
            for (int i = 0; i < componentX; i++) {
                // The mean of a squared nonzero-frequency cosine is one half, so those factors are
                // doubled to recover their amplitude. The constant term needs no doubling.
                float normalisation = (i == 0 && j == 0) ? 1f : 2f;
                factors[j * componentX + i] = multiplyBasisFunction(pixels, width, height, i, j, normalisation);
            }
        }

        // With 4 × 3 components there are 12 factors and 1 + 1 + 4 + 22 = 28 characters, the
        // length BlurDecoder checks for.
        char[] hash = new char[1 + 1 + 4 + 2 * (factors.length - 1)];
        // Here 4 across and 3 down store 3 + 2 * 9 = 21.
        Base83.encodeBase83((componentX - 1) + (componentY - 1) * 9, 1, hash, 0);

        float maximumValue;
        if (factors.length > 1) {
            float actualMaximumValue = 0f;
            for (int k = 1; k < factors.length; k++) {
                for (float component : factors[k]) {
                    actualMaximumValue = Math.max(actualMaximumValue, Math.abs(component));
                }
            }
            // A largest magnitude of 0.5 gives floor(83 - 0.5) = 82 and a maximumValue of 83 / 166
            // = 0.5. The clamp to 0..82 keeps it to one Base83 digit.
            int quantisedMaximumValue = (int) Math.max(0, Math.min(82, Math.floor(actualMaximumValue * 166 - 0.5)));
            maximumValue = (quantisedMaximumValue + 1) / 166f;
            Base83.encodeBase83(quantisedMaximumValue, 1, hash, 1);
        } else {
            // With only the average colour there is no component to scale, so digit 0 is written
            // and maximumValue is never used.
            maximumValue = 1f;
            Base83.encodeBase83(0, 1, hash, 1);
        }

        Base83.encodeBase83(encodeDC(factors[0]), 4, hash, 2);
        for (int k = 1; k < factors.length; k++) {
            Base83.encodeBase83(encodeAC(factors[k], maximumValue), 2, hash, 6 + 2 * (k - 1));
        }
        return new String(hash);
    }

    private static float[] multiplyBasisFunction(int[] pixels, int width, int height, int i, int j, float normalisation) {
        float r = 0f, g = 0f, b = 0f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float basis = (float) (Math.cos(Math.PI * i * x / width) * Math.cos(Math.PI * j * y / height));
                int color = pixels[y * width + x];
                r += basis * sRGBToLinear((color >> 16) & 0xff);
                g += basis * sRGBToLinear((color >> 8) & 0xff);
                b += basis * sRGBToLinear(color & 0xff);
            }
        }
        // Dividing by the pixel count turns the sums into means. A 10 × 10 bitmap divides the
        // constant term's sum by 100.
        float scale = normalisation / (width * height);
        return new float[]{r * scale, g * scale, b * scale};
    }

    private static long encodeDC(float[] value) {
        // The channels are packed as 8-bit sRGB into 24 bits, which fits the four characters
        // reserved for them.
        return ((long) linearToSRGB(value[0]) << 16) + (linearToSRGB(value[1]) << 8) + linearToSRGB(value[2]);
    }

    private static long encodeAC(float[] value, float maximumValue) {
        long quantR = quantiseAC(value[0], maximumValue);
        long quantG = quantiseAC(value[1], maximumValue);
        long quantB = quantiseAC(value[2], maximumValue);
        // There are three base-19 digits, so the largest value is 18 * 361 + 18 * 19 + 18 = 6858.
        // That is below 83 * 83 = 6889, so it fits the two characters.
        return quantR * 19 * 19 + quantG * 19 + quantB;
    }

    private static long quantiseAC(float value, float maximumValue) {
        // The square root spreads small values over more steps, and + 9.5 then rounds. A value
        // equal to maximumValue gives floor(18.5) = 18, and 0 gives 9. BlurDecoder squares the
        // value to undo this.
        return (long) Math.max(0, Math.min(18, Math.floor(signPow(value / maximumValue, 0.5f) * 9 + 9.5)));
    }

    static float signPow(float value, float exp) {
        // copySign restores the sign the power loses, so signPow(-0.25, 0.5) is -0.5.
        return Math.copySign((float) Math.pow(Math.abs(value), exp), value);
    }

    static float sRGBToLinear(int value) {
        float v = value / 255f;
        // This is the sRGB transfer curve: 0 maps to 0 and 255 to 1.0, linear below the 0.04045
        // knee.
        return v <= 0.04045f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4);
    }

    static int linearToSRGB(float value) {
        // The input is clamped to 0..1, and + 0.5 rounds to the nearest byte, so 1.0 gives 255.
        float v = Math.max(0f, Math.min(1f, value));
        return v <= 0.0031308f
                ? (int) (v * 12.92f * 255 + 0.5f)
                : (int) ((1.055f * Math.pow(v, 1 / 2.4) - 0.055f) * 255 + 0.5f);
    }
}
