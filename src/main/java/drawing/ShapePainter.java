package drawing;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws the background shapes centred in a size × size square.
 */
public final class ShapePainter {
    private ShapePainter() {
    }

    /**
     * A width × height rectangle whose corners are cubic curves of the given radius (at most half
     * the shorter side). controlPoint places each curve's control points along its two edges, as
     * the fraction of the radius from the curve's ends towards the corner: about 0.55 gives a
     * circular corner, higher values a squarer one.
     */
    public static void drawRoundedRect(Canvas canvas, float width, float height, int size, float cornerRadius, float controlPoint, Paint paint) {
        float radius = Math.max(0f, Math.min(cornerRadius, Math.min(width, height) / 2f));
        float left = (size - width) / 2f;
        float top = (size - height) / 2f;
        float right = left + width;
        float bottom = top + height;
        float pull = radius * (1f - controlPoint);
        Path path = new Path();
        path.moveTo(left + radius, top);
        path.lineTo(right - radius, top);
        path.cubicTo(right - pull, top, right, top + pull, right, top + radius);
        path.lineTo(right, bottom - radius);
        path.cubicTo(right, bottom - pull, right - pull, bottom, right - radius, bottom);
        path.lineTo(left + radius, bottom);
        path.cubicTo(left + pull, bottom, left, bottom - pull, left, bottom - radius);
        path.lineTo(left, top + radius);
        path.cubicTo(left, top + pull, left + pull, top, left + radius, top);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * A regular polygon with the given number of sides whose corners lie on a circle of diameter
     * polygonSize, turned like the outline drawn by RegularPolygonShape, with corners rounded by
     * cornerRadius. Fewer than three sides draws nothing.
     */
    public static void drawPolygon(Canvas canvas, float polygonSize, int size, int sides, float cornerRadius, Paint paint) {
        if (sides < 3) {
            return;
        }
        float outerRadius = polygonSize / 2f;
        float step = (float) (2 * Math.PI / sides);
        Path path = new Path();
        path.moveTo(outerRadius, 0f);
        for (int i = 1; i < sides; i++) {
            path.lineTo(outerRadius * (float) Math.cos(i * step), outerRadius * (float) Math.sin(i * step));
        }
        path.close();
        Paint cornerPaint = new Paint(paint);
        cornerPaint.setPathEffect(new CornerPathEffect(cornerRadius));
        canvas.save();
        canvas.translate(size / 2f, size / 2f);
        canvas.rotate(90 + 360f / sides / 2f);
        canvas.drawPath(path, cornerPaint);
        canvas.restore();
    }
}
