/*
 * Draws an oval of the given width and height, centered in a size-by-size area. drawOutline paints
 * the full oval with the caller's paint, then a smaller oval inset by the stroke width with the
 * holder's paint. drawInset paints a single oval, shrunk by half a pixel on each side when there
 * is a stroke.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.iconrender.PaintHolder;

import org.jetbrains.annotations.NotNull;

public final class OvalShape implements ShapeDrawer{
    private final float strokeWidth;
    @NotNull private final PaintHolder paints;
    private final float inset;
    private float halfHeight;
    private float halfWidth;
    private float centerY;
    private float centerX;

    public OvalShape(int size, int width, int height, float strokeWidth, @NotNull PaintHolder paints) {
        this.strokeWidth = strokeWidth;
        this.paints = paints;
        this.halfHeight = (float)height / 2.0F;
        this.halfWidth = (float)width / 2.0F;

        // Both centers are size / 2. For size 100, width 60 and height 40, the outline rect is
        // (20, 30)-(80, 70).
        this.centerY = (float)size / 2.0F; this.centerX = (float)size / 2.0F;
        this.inset = strokeWidth > 0.0F ? 0.5F : 0.0F;
    }

    @Override
    public void drawOutline(@NotNull Canvas canvas, @NotNull Paint paint) {
        RectF rect = new RectF();
        rect.set(this.centerX - this.halfWidth, this.centerY - this.halfHeight,
                this.centerX + this.halfWidth, this.centerY + this.halfHeight);
        canvas.drawOval(rect, paint);
        // The second oval is smaller by strokeWidth on every side, so the two ovals differ by a
        // band strokeWidth wide.
        rect.inset(this.strokeWidth, this.strokeWidth);
        canvas.drawOval(rect, this.paints.getPaint());
    }

    @Override
    public void drawInset(@NotNull Canvas canvas, @NotNull Paint paint) {
        RectF rect = new RectF();
        rect.set(this.centerX - this.halfWidth + this.inset, this.centerY - this.halfHeight + this.inset,
                this.halfWidth + this.centerY - this.inset, this.centerY + this.halfHeight - this.inset);
        canvas.drawOval(rect, paint);
    }
}
