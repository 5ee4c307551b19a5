package app.iconrender;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps one paint with the CLEAR transfer mode, so drawing with it erases covered pixels to
 * transparent.
 */
public final class PaintHolder {
    @NotNull
    private final Paint paint;

    public PaintHolder() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Paint bitmapPaint = new Paint(1);
        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        Paint multiplyPaint = new Paint(1);
        multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        Paint strokePaint = new Paint(1);
        strokePaint.setColor(-65536);
        strokePaint.setStrokeWidth((int) (Resources.getSystem().getDisplayMetrics().density * 2.0f));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @NotNull
    public static Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(color);
        return paint;
    }

    @NotNull
    public final Paint getPaint() {
        return this.paint;
    }
}
