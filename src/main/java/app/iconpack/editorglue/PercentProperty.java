/*
 * Presents a setting as a percentage. The start value is the current setting, the end value is the
 * default, and setPercent writes a new value back. The ofColor factory adapts a color's alpha
 * channel in the same way.
 */
package app.iconpack.editorglue;

import android.graphics.Color;

import fenrelia.icongenerator.config.Attributes;

public abstract class PercentProperty {
    public abstract int getStartPercent();

    public abstract int getEndPercent();

    public abstract void setPercent(int percent);

    // Exposes the alpha channel of a color as a percentage
    public static PercentProperty ofColor(Attributes.ColorAttribute attribute) {
        return new PercentProperty() {
            @Override
            public final int getStartPercent() {
                // Alpha is scaled from 0 to 255 onto 0 to 100 and truncated, for example alpha 128
                // gives 50.
                return (int) ((Color.alpha(attribute.getValue().intValue()) / 255f) * 100);
            }

            @Override
            public final int getEndPercent() {
                return (int) ((Color.alpha(attribute.getDefaultValue().intValue()) / 255f) * 100);
            }

            @Override
            public final void setPercent(int percent) {
                // For example, 50 becomes 0.5 times 255, which is 127.5 and truncates to 127. That
                // is shifted into the top byte and combined with the current RGB bits. Reading
                // back then gives 49, so the value can drift down by one when written and read
                // again.
                attribute.setValue(
                        (int) ((float) percent / 100 * 0xFF) << 24
                                | attribute.getValue().intValue() & 0x00FFFFFF);

            }
        };
    }
}
