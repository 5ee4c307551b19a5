package equalizer;

import android.graphics.Color;

/**
 * The colour equalizer presets a ColorConfig's filter selects, by id 0..17 (the ids
 * EqualizerPresetsPicker.getPresetNameRes names). Each preset shifts the hue, scales saturation
 * and value, and mixes towards white; preset 0 (original) keeps the colour. Alpha is kept.
 */
public final class EqualizerPresets {
    public static final int ORIGINAL = 0;

    /** hue shift (degrees), saturation factor, value factor, white mix (0..1), by preset id. */
    private static final float[][] PRESETS = {
            {0f, 1f, 1f, 0f},      // 0 original
            {0f, 0.7f, 0.9f, 0f},  // 1 flat
            {0f, 3f, 3f, 0f},      // 2 neon
            {0f, 1.4f, 1.1f, 0f},  // 3 vivid
            {0f, 0.4f, 1f, 0.3f},  // 4 washed out
            {0f, 1f, 0.5f, 0f},    // 5 darker
            {0f, 1f, 1f, 0.3f},    // 6 light
            {0f, 1f, 0.75f, 0f},   // 7 dark
            {0f, 1f, 1f, 0.55f},   // 8 lighter
            {30f, 1f, 1f, 0f},     // 9 colour shift
            {0f, 1f, 1.2f, 0f},    // 10 bright
            {0f, 1.6f, 1f, 0f},    // 11 intense
            {0f, 0.35f, 1f, 0f},   // 12 very dull
            {0f, 1f, 1.4f, 0f},    // 13 very bright
            {0f, 1f, 1.7f, 0f},    // 14 extra bright
            {0f, 0.65f, 1f, 0f},   // 15 dull
            {0f, 0.15f, 1f, 0f},   // 16 extra dull
            {0f, 1f, 2.2f, 0f},    // 17 brightest
    };

    private EqualizerPresets() {
    }

    /** Every preset id, in id order. */
    public static int[] getPresetIds() {
        int[] ids = new int[PRESETS.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    public static int[] getValues() {
        return getPresetIds();
    }

    /** The preset's filter; an unknown id gives the original colour. */
    public static ColorFilter getFilter(int preset) {
        final float[] p = preset >= 0 && preset < PRESETS.length ? PRESETS[preset] : PRESETS[ORIGINAL];
        if (p == PRESETS[ORIGINAL]) {
            return color -> color;
        }
        return color -> {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[0] = (hsv[0] + p[0] + 360f) % 360f;
            hsv[1] = Math.min(1f, hsv[1] * p[1]);
            hsv[2] = Math.min(1f, hsv[2] * p[2]);
            int rgb = Color.HSVToColor(hsv);
            if (p[3] > 0f) {
                rgb = Color.rgb(mix(Color.red(rgb), p[3]), mix(Color.green(rgb), p[3]), mix(Color.blue(rgb), p[3]));
            }
            return (rgb & 0x00FFFFFF) | (Color.alpha(color) << 24);
        };
    }

    private static int mix(int channel, float white) {
        return Math.round(channel + (255 - channel) * white);
    }
}
