package app.iconrender;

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
