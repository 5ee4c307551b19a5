package app.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An app icon themed the way an icon pack's appfilter says: the iconback behind, the icon shrunk
 * to scale and centred, the iconmask cut out of it, and the iconupon on top. Any of back, upon and
 * mask may be null.
 */
final class IconComposite extends Drawable {
    private final Drawable icon;
    private final Drawable back;
    private final Drawable upon;
    private final Drawable mask;
    private final float scale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    IconComposite(Drawable icon, Drawable back, Drawable upon, Drawable mask, float scale) {
        this.icon = icon;
        this.back = back;
        this.upon = upon;
        this.mask = mask;
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (back != null) {
            back.setBounds(bounds);
            back.draw(canvas);
        }
        // The icon and the mask cut are drawn on their own layer, so the mask leaves the back
        // untouched.
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        int insetX = (int) (width * (1 - scale) / 2);
        int insetY = (int) (height * (1 - scale) / 2);
        icon.setBounds(insetX, insetY, width - insetX, height - insetY);
        icon.draw(layerCanvas);
        if (mask != null) {
            Paint cut = new Paint();
            cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            int saved = layerCanvas.saveLayer(null, cut);
            mask.setBounds(0, 0, width, height);
            mask.draw(layerCanvas);
            layerCanvas.restoreToCount(saved);
        }
        canvas.drawBitmap(layer, bounds.left, bounds.top, paint);
        if (upon != null) {
            upon.setBounds(bounds);
            upon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return back != null ? back.getIntrinsicWidth() : icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return back != null ? back.getIntrinsicHeight() : icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
