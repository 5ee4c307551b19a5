/*
 * Draws a rounded rectangle for four sides, or a regular polygon for any other side count. The
 * corner radii are fixed in the constructor from roundness, the shorter of width and height, and
 * border width. Rectangles go to ShapePainter.drawRoundedRect, called twice for the outline.
 * Polygons build the outline by hand, filling an outer polygon and clearing an inner one to leave
 * a border ring; drawInset uses ShapePainter.drawPolygon.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.iconrender.PaintHolder;

import drawing.ShapePainter;

import org.jetbrains.annotations.NotNull;

public final class RegularPolygonShape implements ShapeDrawer {
    private final float borderWidth;
    private final int size;
    private final int sides;
    private final float controlPoint;
    private final int width;
    private final int height;
    @NotNull private final PaintHolder paints;
    private final float shadowInset;
    private final float outerCornerRadius;
    private final float innerCornerRadius;

    public RegularPolygonShape(int size, int sides, float cornerRoundness, float controlPoint, int width, int height, float borderWidth, @NotNull PaintHolder paints) {
        this.borderWidth = borderWidth;
        this.size = size;
        this.sides = sides;
        this.controlPoint = controlPoint;
        this.width = width;
        this.height = height;
        this.paints = paints;
        float tempOuterCornerRadius;
        float tempInnerCornerRadius;
        // For polygons, the full corner radius is the circumradius times sin(180 / sides), which
        // is half a side length; cornerRoundness scales it.
        if (sides != 4) {
            double outerRadius = (float)Math.min(width, height) / 2.0F;
            double halfAngle = Math.toRadians(180.0F / (float)sides);
            float theoreticalOuterCornerRadius = (float)(outerRadius * Math.sin(halfAngle));
            double innerRadius = (float)Math.min(width, height) / 2.0F - borderWidth;
            halfAngle = Math.toRadians(180.0F / (float)sides);
            float theoreticalInnerCornerRadius = (float)(innerRadius * Math.sin(halfAngle));
            // Example: 6 sides, shorter edge 100, border 4 and roundness 0.4 give an outer radius
            // of 50 × 0.5 × 0.4 = 10 and an inner radius of 46 × 0.5 × 0.4 = 9.2.
            tempOuterCornerRadius = Math.max(0.0F, cornerRoundness * theoreticalOuterCornerRadius);
            tempInnerCornerRadius = cornerRoundness * theoreticalInnerCornerRadius;
        } else {
            // For rectangles, roundness scales half the shorter edge: 100 and 0.2 give 10, and
            // with border 4 the inner radius is 6, clamped at 0 below.
            float absoluteCornerRadius = (float)Math.min(width, height) / 2.0F * cornerRoundness;
            tempOuterCornerRadius = Math.max(0.0F, absoluteCornerRadius);
            tempInnerCornerRadius = absoluteCornerRadius - borderWidth;
        }

        this.outerCornerRadius = tempOuterCornerRadius;
        this.innerCornerRadius = Math.max(0.0F, tempInnerCornerRadius);
        // drawInset shrinks the shape by half a pixel per side only when there is a border.
        this.shadowInset = borderWidth > 0.0F ? 0.5F : 0.0F;
    }

    @Override
    public void drawOutline(@NotNull Canvas canvas, @NotNull Paint paint) {
        if (this.sides == 4) {
            float newWidth = (float)this.width;
            float newHeight = (float)this.height;
            float doubleBorder = this.borderWidth * 2;
            ShapePainter.drawRoundedRect(canvas, newWidth, newHeight, this.size, this.outerCornerRadius, this.controlPoint, paint);
            // The inner rectangle is smaller by twice borderWidth in each dimension, uses the
            // holder's paint and the inner radius, and is drawn after the outer one.
            ShapePainter.drawRoundedRect(canvas, newWidth - doubleBorder, newHeight - doubleBorder, this.size, this.innerCornerRadius, this.controlPoint, this.paints.getPaint());
        } else {
            // The polygon's circumradius comes from width alone, and the polygon is centered on
            // the canvas rather than on size.
            float size = (float)this.width;
            float sideCount = (float)this.sides;
            float outerCorner = this.outerCornerRadius;
            float borderWidth = this.borderWidth;
            float innerCorner = this.innerCornerRadius;
            float centerX = (float)canvas.getWidth() / 2.0F;
            float centerY = (float)canvas.getHeight() / 2.0F;
            float outerRadius = size / 2.0F;
            paint.setPathEffect(new CornerPathEffect(outerCorner));
            // Fewer than three sides draws nothing, but the caller's paint keeps the corner effect
            // just set on it.
            if (sideCount < 3.0F) {
                return;
            } else {
                float step = 6.2831855F / sideCount;
                canvas.save();
                canvas.translate(centerX, centerY);
                // Rotates by 90 degrees plus half a vertex step. For a triangle the vertices land
                // at 150, 270 and 30 degrees, so with y pointing down one vertex sits straight
                // above the center.
                canvas.rotate((float)90 + 360.0F / sideCount / 2.0F);
                // Filled outer polygon
                Path outerPath = new Path();
                outerPath.moveTo(outerRadius, 0.0F);
                int i = 1;

                // moveTo already placed vertex 0, so the loop adds vertices 1 to sides − 1 and
                // close joins the last one back to the first.
                for (int vertexCount = (int) sideCount; i < vertexCount; ++i) {
                    float angle = (float)i * step;
                    outerPath.lineTo(outerRadius * (float)Math.cos(angle), outerRadius * (float)Math.sin(angle));
                }

                outerPath.close();
                canvas.drawPath(outerPath, paint);
                // Inner polygon cleared out to leave only the border
                Path innerPath = new Path();
                Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                clearPaint.setDither(true);
                clearPaint.setPathEffect(new CornerPathEffect(Math.max(0.0F, innerCorner)));
                // CLEAR erases the pixels under the inner path, leaving a ring borderWidth wide
                // from the filled outer polygon.
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                float innerRadius = outerRadius - borderWidth;
                innerPath.moveTo(innerRadius, 0.0F);
                int j = 1;

                for (int vertexCount = (int) sideCount; j < vertexCount; ++j) {
                    float angle = (float)j * step;
                    innerPath.lineTo(innerRadius * (float)Math.cos(angle), innerRadius * (float)Math.sin(angle));
                }

                innerPath.close();
                canvas.drawPath(innerPath, clearPaint);
                // Undoes the translate and rotate so later drawing on this canvas is unaffected.
                canvas.restore();
            }
        }
    }

    @Override
    public void drawInset(@NotNull Canvas canvas, @NotNull Paint paint) {
        if (this.sides == 4) {
            // With a border, the inset shape is 1 pixel smaller in each dimension; for example,
            // 100 becomes 99.
            float newWidth = (float)this.width - this.shadowInset * 2.0F;
            float newHeight = (float)this.height - this.shadowInset * 2.0F;
            ShapePainter.drawRoundedRect(canvas, newWidth, newHeight, this.size, this.outerCornerRadius, this.controlPoint, paint);
        } else {
            float newSize = (float)this.width - this.shadowInset * 2.0F;
            ShapePainter.drawPolygon(canvas, newSize, this.size, this.sides, this.outerCornerRadius, paint);
        }
    }
}
