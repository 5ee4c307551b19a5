/*
 * Draws a card background as a rounded rectangle with a border, filled either with a bitmap or
 * with a plain color. One Paint is shared by the fill and the border, and draw resets its color
 * and style before each use, so the fill must be painted before the border. Every setter calls
 * invalidateSelf so the host view redraws with the new state.
 */
package feedui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.resources.ResourceUtils;

public final class RoundedImageDrawable extends Drawable {

    /**
     * When set, the bitmap replaces the color fill in draw; null brings the fill back.
     */
    @Nullable
    private Bitmap bitmap;

    @NotNull
    private final Paint bitmapPaint;

    /**
     * Reused rectangle for the bitmap's target area, so draw does not allocate one for it on each
     * frame.
     */
    @NotNull
    private final RectF bounds = new RectF();

    @NotNull
    private final Paint shapePaint;

    private int fillColor = Color.parseColor("#ff0F1635");

    private int strokeColor = Color.parseColor("#1AC4D2EF");

    /**
     * Corner radius of 16 dp, converted to pixels once when the drawable is made and used for both
     * fill and border.
     */
    private float radius = ResourceUtils.dpToPxFloat(16.0f);

    public RoundedImageDrawable() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.bitmapPaint = paint;
        // This Paint serves both the fill and the border; its color and style are set anew in draw
        // each time.
        Paint shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePaint.setFilterBitmap(true);
        // The border is 2 dp wide, converted to pixels.
        shapePaint.setStrokeWidth(ResourceUtils.dpToPxFloat(2));
        this.shapePaint = shapePaint;
    }

    public final void setFillColor(int color) {
        this.fillColor = color;
        // Setting a fill color also drops any bitmap, because draw paints the fill color only
        // while no bitmap is set.
        setBitmap(null);
        invalidateSelf();
    }

    public final void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidateSelf();
    }

    public final void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(@NotNull Canvas canvas) {
        // Bounds are copied into a new float rectangle so the int bounds of the drawable are left
        // untouched.
        RectF rectF = new RectF(getBounds());
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            this.bounds.set(rectF.left, rectF.top, rectF.right, rectF.bottom);
            // A null source rectangle scales the whole bitmap into the bounds, whatever its own
            // size.
            canvas.drawBitmap(bitmap, (Rect) null, this.bounds, this.bitmapPaint);
        } else {
            this.shapePaint.setColor(this.fillColor);
            this.shapePaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rectF, this.radius, this.radius, this.shapePaint);
        }
        // the border is drawn on top of both the bitmap and the plain fill
        this.shapePaint.setColor(this.strokeColor);
        this.shapePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, this.radius, this.radius, this.shapePaint);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // Reports TRANSLUCENT so the host view does not treat this drawable as fully opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
