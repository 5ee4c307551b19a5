/*
 * Adapts the shared gradient model's horizontal position to a percent slider. It reads x times
 * 100, rounded (so 0.333 gives 33), writes the slider percent divided by 100, and reports a fixed
 * end percent of 0.
 */
package editor.options;

import app.iconpack.editorglue.PercentProperty;

public final class GradientMoveHorizontalModel extends PercentProperty {
    final GradientAngleModel geometry;

    GradientMoveHorizontalModel(GradientAngleModel geometry) {
        this.geometry = geometry;
    }

    @Override
    public int getStartPercent() {
        return kotlin.math.MathKt.roundToInt(this.geometry.getX() * 100.0F);
    }

    @Override
    public int getEndPercent() {
        return 0;
    }

    @Override
    public void setPercent(int newValue) {
        this.geometry.setX((float) newValue / 100.0F);
    }
}
