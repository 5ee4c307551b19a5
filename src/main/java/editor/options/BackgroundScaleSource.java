/*
 * Adapts the background width attribute to a percentage slider, writing the chosen percentage into
 * both width and height.
 */
package editor.options;

import app.iconpack.editorglue.PercentProperty;

import fenrelia.icongenerator.config.BackgroundConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes the scale of a {@link fenrelia.icongenerator.config.BackgroundConfig} as a percentage, applied to both
 * width and height.
 */
public final class BackgroundScaleSource extends PercentProperty {

    final BackgroundConfig background;

    BackgroundScaleSource(BackgroundConfig background) {
        super();
        this.background = background;
    }

    @Override
    public int getStartPercent() {
        Float value = background.getWidth().getValue();
        Intrinsics.checkNotNull(value);
        // Casting truncates toward zero, so a width of 0.857 starts the slider at 85.
        return (int) (value * 100);
    }

    @Override
    public int getEndPercent() {
        Float value = background.getWidth().getDefaultValue();
        Intrinsics.checkNotNull(value);
        // The end percent comes from the width's default value, so a default of 1.0 gives 100.
        return (int) (value * 100);
    }

    @Override
    public void setPercent(int percent) {
        // Both axes get the same fraction, so 75 sets width and height to 0.75 and any earlier
        // difference between them is lost.
        background.getWidth().setValue(percent / 100f);
        background.getHeight().setValue(percent / 100f);
    }
}
