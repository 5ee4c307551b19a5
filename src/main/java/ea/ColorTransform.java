package ea;

import equalizer.EqualizerPresets;
import fenrelia.icongenerator.config.EffectConfig;

/**
 * Passes a resolved colour through the equalizer preset its ColorConfig selects (preset 0 keeps
 * the colour).
 */
public final class ColorTransform {
    public static int apply(int color, EffectConfig.ColorConfig colorConfig) {
        return EqualizerPresets.getFilter(colorConfig.getFilter()).apply(color);
    }
}
