/*
 * Adapts GradientAngleModel to a percentage slider that ends at 100 and sets the gap between the
 * two gradient colors.
 */
package editor.options;

import app.iconpack.editorglue.PercentProperty;

/**
 * Exposes the distance between the two gradient colors as a percentage.
 */
public final class GradientAngleSource extends PercentProperty {
    final GradientAngleModel model;

    GradientAngleSource(GradientAngleModel model) {
        this.model = model;
    }

    @Override
    public final int getStartPercent() {
        // Rounds rather than truncates, so a distance of 0.296 starts the slider at 30.
        return kotlin.math.MathKt.roundToInt(model.getDistance() * 100);
    }

    @Override
    public final int getEndPercent() {
        return 100;
    }

    @Override
    public final void setPercent(int percent) {
        // A value of 50 places the second color 0.5 after the first.
        model.offsetSecondColor(percent / 100.0f);
    }
}
