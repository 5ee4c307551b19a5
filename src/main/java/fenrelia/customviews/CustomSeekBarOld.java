/*
 * Earlier slider variant that paints its track as two thick round-capped lines meeting at the
 * thumb. It draws a pill-shaped thumb bitmap and writes the current progress number centered on
 * it. onDraw computes trackStart and trackEnd from the width and padding and places the thumb.
 * onTouchEvent reads those stored ends to turn the touch position into a fraction of the track,
 * mirrored for right-to-left layouts. getSelectorBitmap supplies the thumb bitmaps and keeps the
 * enabled one in a static field shared by every instance.
 */
package fenrelia.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

public class CustomSeekBarOld extends View {
    /**
     * 40 dp wide by 20 dp tall, so the rounded thumb is a pill rather than a circle.
     */
    static float selectorWidth = (int) (40 * Resources.getSystem().getDisplayMetrics().density);
    static float selectorHeight = (int) (20 * Resources.getSystem().getDisplayMetrics().density);;
    static float selectorPadding = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
    static Bitmap selectorBitmap = null;
    /**
     * Static. Each constructor reapplies the same anti-alias, fill and shadow settings, and
     * getSelectorBitmap switches its color.
     */
    static Paint selectorPaint = new Paint();
    int progress;
    /**
     * Reused on every draw to measure the progress text without a new allocation.
     */
    Rect textBounds;
    Paint textPaint;
    Paint trackPaint;
    int strokeWidth = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
    float thumbSize = selectorWidth;
    boolean rtl = false;
    private float trackStart, trackEnd; // Doesn't include selector radius

    public CustomSeekBarOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
        trackPaint = new Paint();
        trackPaint.setColor(Color.BLACK);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        selectorPaint.setAntiAlias(true);
        selectorPaint.setDither(true);
        selectorPaint.setStyle(Paint.Style.FILL);

        // Shadow blur 4 dp, offset 2 dp downward, in black at alpha (int)(0.29 * 255) = 73.
        selectorPaint.setShadowLayer((int) (4 * Resources.getSystem().getDisplayMetrics().density), 0, (int) (2 * Resources.getSystem().getDisplayMetrics().density), ((int) (0.29 * 255) << 24) | 0x000000);

        if (getContext().getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            rtl = true;
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The track ends are inset by half the thumb width plus padding; at density 2 with width
        // 400 and no padding that is 40 to 360.
        trackStart = thumbSize / 2 + getPaddingLeft();
        trackEnd = canvas.getWidth() - getPaddingRight() - thumbSize / 2;
        float scale = (float) (progress - 0) / (0 - 0);
        if (rtl) {
            scale = 1 - scale;
        }
        int progressX = (int) ((trackStart + (trackEnd - trackStart) * scale));
        // The track color is read from resources again on every draw.
        trackPaint.setColor(getResources().getColor(R.color.seekbarBGColor));

        if (rtl) {
            canvas.drawLine(trackEnd, canvas.getHeight() / 2, progressX + 1, canvas.getHeight() / 2, trackPaint);
            canvas.drawLine(progressX - 1, canvas.getHeight() / 2, trackStart, canvas.getHeight() / 2, trackPaint);
        } else {
            // Both segments use trackPaint and meet at the thumb, each reaching one pixel past
            // progressX.
            canvas.drawLine(trackStart, canvas.getHeight() / 2, progressX + 1, canvas.getHeight() / 2, trackPaint);
            canvas.drawLine(progressX - 1, canvas.getHeight() / 2, trackEnd, canvas.getHeight() / 2, trackPaint);
        }

        // The bitmap is centered on progressX horizontally and on the view's height vertically.
        canvas.drawBitmap(getSelectorBitmap(), progressX - getSelectorBitmap().getWidth() / 2, (getHeight() - getSelectorBitmap().getHeight()) / 2f, null);

        String text = "" + progress;
        // 12 dp text size, set again on each draw.
        textPaint.setTextSize((int) (12 * Resources.getSystem().getDisplayMetrics().density));

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The baseline moves down by half the measured text height, so the digits sit vertically
        // centered on the thumb.
        canvas.drawText(text, progressX, canvas.getHeight() / 2 + textBounds.height() / 2, textPaint);

        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Declining the down event of a disabled bar means no later events of that gesture
            // arrive.
            if (!isEnabled())
                return false;
        }
        // Clamps the touch x to the track before scaling, so x beyond either end maps to 0 or 1.
        float scale = (Math.min(trackEnd, Math.max(trackStart, eventX)) - trackStart) / (trackEnd - trackStart);
        if (rtl) {
            scale = 1 - scale;
        }
        int newValue = (int) (0 + (0 - 0) * scale);
        if (progress != newValue) {
            progress = newValue;
            invalidate();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            throw null;
        }
        return true;
    }

    /**
     * When enabled, returns the shared cached bitmap, built once in colorAccent. When disabled,
     * builds and returns a new bitmap in mainColor400 on every call and leaves the cache
     * untouched.
     */
    private Bitmap getSelectorBitmap() {
        if (isEnabled()) {
            if (selectorBitmap == null) {
                selectorPaint.setColor(ContextCompat.getColor(AppContext.getInstance(), R.color.colorAccent));
                // Padding of 6 dp on each side gives the shadow room; at density 2 the bitmap is
                // 80 + 24 = 104 by 40 + 24 = 64 px.
                selectorBitmap = Bitmap.createBitmap((int) (selectorWidth + 2 * selectorPadding),
                        (int) (selectorHeight + 2 * selectorPadding), Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(selectorBitmap);
                RectF shadow = new RectF(
                        (bitmapCanvas.getWidth() - selectorWidth) / 2.0f,
                        (bitmapCanvas.getHeight() - selectorHeight) / 2.0f,
                        (bitmapCanvas.getWidth() + selectorWidth) / 2.0f,
                        (bitmapCanvas.getHeight() + selectorHeight) / 2.0f);
                // A radius of half the height fully rounds the two short ends.
                bitmapCanvas.drawRoundRect(shadow, selectorHeight / 2, selectorHeight / 2, selectorPaint);
            }
            return selectorBitmap;
        } else {
            selectorPaint.setColor(ContextCompat.getColor(AppContext.getInstance(), R.color.mainColor400));
            Bitmap disabledSelector = Bitmap.createBitmap((int) (selectorWidth + 2 * selectorPadding),
                    (int) (selectorHeight + 2 * selectorPadding), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(disabledSelector);
            RectF shadow = new RectF(
                    (bitmapCanvas.getWidth() - selectorWidth) / 2.0f,
                    (bitmapCanvas.getHeight() - selectorHeight) / 2.0f,
                    (bitmapCanvas.getWidth() + selectorWidth) / 2.0f,
                    (bitmapCanvas.getHeight() + selectorHeight) / 2.0f);
            bitmapCanvas.drawRoundRect(shadow, selectorHeight / 2, selectorHeight / 2, selectorPaint);
            return disabledSelector;
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

}
