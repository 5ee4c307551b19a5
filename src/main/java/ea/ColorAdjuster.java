package ea;

import fenrelia.icongenerator.config.Attributes;

/**
 * Hue, saturation and value adjustment of a logo. An adjustment is 0 when it is left unchanged.
 */
public final class ColorAdjuster {
    /**
     * True when the adjustment moves the colour, i.e. its value is not 0.
     */
    public static boolean isAdjusted(Attributes.FloatAttribute adjustment) {
        return adjustment.getValue() != 0f;
    }
}
