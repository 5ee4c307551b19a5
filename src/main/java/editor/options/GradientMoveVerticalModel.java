/*
 * The same percent adapter as the horizontal one, but for the y coordinate. For example, a slider
 * value of 120 stores 1.2, and the end percent is fixed at 50.
 */
package editor.options;

import app.iconpack.editorglue.PercentProperty;

public final class GradientMoveVerticalModel extends PercentProperty {
    final GradientAngleModel geometry;

    GradientMoveVerticalModel( GradientAngleModel geometry) {
        this.geometry = geometry;
    }

    @Override
    public int getStartPercent() {
        return kotlin.math.MathKt.roundToInt(this.geometry.getY() * 100.0F);
    }

    @Override
    public int getEndPercent() {
        return 50;
    }

    @Override
    public void setPercent(int newValue) {
        this.geometry.setY((float) newValue / 100.0F);
    }
}
