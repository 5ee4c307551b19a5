/*
 * Converts a gradient's stored angle and color positions to and from a draggable point in a unit
 * square centred at (0.5, 0.5). The constructor turns the angle and first position into cached x
 * and y. setX or setY update the cache and call updatePosition, which rewrites the first position
 * from the point's distance to the centre, moves the second position to keep its previous gap and
 * derives the new angle. GradientAngleSource reads getDistance and calls offsetSecondColor.
 */
package editor.options;

import android.graphics.PointF;

import org.jetbrains.annotations.NotNull;

import fenrelia.icongenerator.config.Attributes;
import util.resources.ResourceUtils;

public final class GradientAngleModel {
    @NotNull
    private final Attributes.AngleAttribute angle;
    @NotNull
    private final Attributes.FloatAttribute positionFirstColor;
    @NotNull
    private final Attributes.FloatAttribute positionSecondColor;
    private float pointX;
    private float pointY;

    public GradientAngleModel(
            @NotNull Attributes.AngleAttribute angle,
            @NotNull Attributes.FloatAttribute positionFirstColor,
            @NotNull Attributes.FloatAttribute positionSecondColor
    ) {

        this.angle = angle;
        this.positionFirstColor = positionFirstColor;
        this.positionSecondColor = positionSecondColor;
        // The angle is stored as degrees / 100, as the renderer and the -180..180 slider use it.
        pointX = polarToPoint(angle.getValue() * 100f, positionFirstColor.getValue()).x;
        pointY = polarToPoint(angle.getValue() * 100f, positionFirstColor.getValue()).y;
    }


    public final float getX() {
        return pointX;
    }

    public final float getY() {
        return pointY;
    }

    public final void offsetSecondColor(float amount) {
        positionSecondColor.setValue(positionFirstColor.getValue() + amount);
    }

    public final void setX(float amount) {
        pointX = amount;
        updatePosition(amount, pointY);
    }

    public final void setY(float amount) {
        pointY = amount;
        updatePosition(pointX, amount);
    }

    @NotNull
    public static PointF polarToPoint(float angle, float module) {
        float center = 1 / 2f;
        PointF point = new PointF();
        point.x = (float) (Math.cos(Math.toRadians(angle)) * 1 * (module - .5f)) + center;
        point.y = center
                + (float) (Math.sin(Math.toRadians(angle)) * 1 * (module - .5f));
        return point;
    }

    private void updatePosition(float pointX, float pointY) {
        // The gap between the two positions is read before the first one moves, so the second can
        // keep it afterwards.
        float diff = positionSecondColor.getValue() - positionFirstColor.getValue();

        float newModule = (float) ResourceUtils.distance(pointX, pointY, .5f, .5f);
        // Adding 0.5 inverts polarToPoint: a point at (0.8, 0.5) is 0.3 from the centre, so the
        // first position becomes 0.8.
        positionFirstColor.setValue(newModule + .5f);
        offsetSecondColor(diff);
        double angle;
        // A point straight above or below the centre avoids dividing by zero, so (0.5, 0.2) gives
        // -90 degrees. Otherwise atan covers -90 to 90 and points left of centre get 180 added, so
        // (0.3, 0.5) gives 180 and (0.3, 0.3) gives 225.
        if (pointX == .5f) {
            angle = Math.PI / 2;
            if (pointY > .5f)
                angle *= 1;
            else
                angle *= -1;
        } else {
            angle = Math.atan((pointY - .5f) / (pointX - .5f));
            if (pointX > .5f)
                ;
            else
                angle += Math.PI;
        }
        angle = angle / Math.PI * 180;
        // Angles above 180 wrap into the negative range, so 225 becomes -135, which is stored
        // divided by 100 as -1.35.
        if (angle > 180)
            angle = angle % 360 - 360;
        else if (angle < -180)
            angle += 360;
        this.angle.setValue((float) ((angle) / 100f));
    }

    public final float getDistance() {
        // Both points lie on the same line through the centre, so this equals the absolute gap
        // between the two positions; 0.6 and 0.9 give 0.3.
        return (float) ResourceUtils.distance(polarToPoint(angle.getValue(), positionFirstColor.getValue()).x, polarToPoint(angle.getValue(), positionFirstColor.getValue()).y, polarToPoint(angle.getValue(), positionSecondColor.getValue()).x, polarToPoint(angle.getValue(), positionSecondColor.getValue()).y);
    }
}
