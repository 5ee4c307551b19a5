/*
 * Draws one white shape centred in its bounds, picking circle, rounded square or polygon from
 * shapeType alone on every draw. The single paint keeps any alpha or colour filter set on it, and
 * the polygon branch puts its corner effect on and takes it off again within one draw.
 */
package preview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A white thumbnail of a background shape preset for the shape picker: a circle (sides -1), a
 * square with rounded corners (4 sides) or a regular polygon with slightly rounded corners.
 */
public final class ShapePreview extends Drawable {
    private final float roundness;
    private final float shapeRatio;
    private final int shapeType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapePreview(float roundness, float shapeRatio, int shapeType) {
        this.roundness = roundness;
        this.shapeRatio = shapeRatio;
        this.shapeType = shapeType;
        this.paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Bounds of 100 by 60 at the origin give size 48, so a circle of radius 24 centred at (50,
        // 30).
        float size = Math.min(bounds.width(), bounds.height()) * 0.8f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Every value under 3, -1 included, is a circle, so the polygon loop only runs with 3 or
        // more vertices and never divides by zero; 3 is a triangle.
        if (shapeType < 3) {
            canvas.drawCircle(cx, cy, size / 2f, paint);
        } else if (shapeType == 4) {
            // roundness 0..2 goes from square corners to a full half-side radius; a squircle
            // (shapeRatio under 0.5) is drawn a little less round than a circle.
            float corner = size / 2f * Math.min(1f, roundness / 2f) * (shapeRatio < 0.5f ? 0.6f : 1f);
            // With size 80, roundness 1 and shapeRatio 0.3, the corner radius is 40 × 0.5 × 0.6 =
            // 12.
            RectF rect = new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
            canvas.drawRoundRect(rect, corner, corner, paint);
        } else {
            Path path = new Path();
            for (int i = 0; i < shapeType; i++) {
                // Vertices start straight above the centre and step clockwise on screen, since y
                // grows downward; a triangle gets -90°, 30° and 150°.
                double angle = -Math.PI / 2 + 2 * Math.PI * i / shapeType;
                float x = cx + (float) (Math.cos(angle) * size / 2f);
                float y = cy + (float) (Math.sin(angle) * size / 2f);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            // Size 80 and roundness 1 round each corner by 20.
            paint.setPathEffect(new CornerPathEffect(size * roundness / 4f));
            canvas.drawPath(path, paint);
            // Leaves the paint with only what the constructor, setAlpha and setColorFilter put on
            // it.
            paint.setPathEffect(null);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // 48 dp in pixels from the system density, truncated: 132 at density 2.75.
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The pixels around the shape stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
