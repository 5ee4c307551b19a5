/*
 * Paints a toggle: a rounded track across the full width, a fill bar in fillColor from the left
 * edge up to the thumb, and a white round thumb placed by progress. progress is set through
 * updatePosition, which DotDrawable calls as its bounds move; it is the dot's left edge as a
 * fraction of this drawable's width. The drawable is stateful, and when not enabled the track and
 * thumb are dimmed.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SwitchDrawable extends Drawable {
    private final int fillColor;
    private final int trackColor;
    @NotNull
    private Paint trackPaint;
    private final float intrinsicWidth;
    private final float intrinsicHeight;
    private final float thumbSize;
    private final float thumbInset;
    private float progress;
    @NotNull
    private Paint thumbPaint;
    @NotNull
    private final RectF trackRect;
    @NotNull
    private final RectF thumbRect;


    @Override
    protected void onBoundsChange(@NotNull Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        super.onBoundsChange(bounds);
        // The track spans the full bounds width and is intrinsicHeight tall, centered vertically;
        // draw relies on this having run.
        this.trackRect.set((float) bounds.left, bounds.centerY() - this.intrinsicHeight / (float) 2, (float) bounds.right, bounds.centerY() + this.intrinsicHeight / (float) 2);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        boolean enabled = ArraysKt.contains(this.getState(), android.R.attr.state_enabled);
        // setColor also resets alpha, so the dimming below starts from full colors each frame
        // instead of halving again on every draw.
        this.trackPaint.setColor(this.trackColor);
        this.thumbPaint.setColor(Color.WHITE);
        if (!enabled) {
            Paint paint = this.trackPaint;
            // Halves the track color's alpha, for example 255 to 127; the thumb goes from 255 to
            // 229.
            this.trackPaint.setAlpha(paint.getAlpha() / 2);
            paint = this.thumbPaint;
            this.thumbPaint.setAlpha((int) (this.thumbPaint.getAlpha() * 0.9F));
        }

        canvas.drawRoundRect(this.trackRect, this.intrinsicHeight / (float) 2, this.intrinsicHeight / (float) 2, this.trackPaint);
        // Setting fillColor replaces the halved alpha.
        this.trackPaint.setColor(this.fillColor);
        // Thumb center measured from the track's left edge: with a 40 px width, 8 px thumb and 2
        // px inset the travel is 40 - 8 - 4 = 28, so progress 0 puts the center at 6 and progress
        // 1 at 34, keeping the thumb 2 px from either end.
        float thumbLeft = this.thumbSize / (float) 2 + this.thumbInset + (this.getBounds().width() - this.thumbSize - this.thumbInset * (float) 2) * this.progress;
        // The fill bar runs from the left edge to one inset past the thumb's right edge, so at
        // progress 0 it is 12 px wide in that example.
        this.thumbRect.set((float) this.getBounds().left, this.getBounds().centerY() - this.intrinsicHeight / (float) 2, this.trackRect.left + thumbLeft + this.thumbSize / (float) 2 + this.thumbInset, this.getBounds().centerY() + this.intrinsicHeight / (float) 2);
        canvas.drawRoundRect(this.thumbRect, this.intrinsicHeight / (float) 2, this.intrinsicHeight / (float) 2, this.trackPaint);
        canvas.drawCircle(this.trackRect.left + thumbLeft, (float) this.getBounds().centerY(), this.thumbSize / (float) 2, this.thumbPaint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getMinimumWidth() {
        return (int) this.intrinsicWidth;
    }

    @Override
    public int getMinimumHeight() {
        return (int) this.intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) this.intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) this.intrinsicHeight;
    }

    // progress is the thumb's left edge relative to this drawable's width
    public final void updatePosition(@NotNull Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        // A dot left of 20 in a 40 px wide switch gives 0.5; a zero width makes the float division
        // produce Infinity or NaN.
        this.progress = (float) bounds.left / (float) this.getBounds().width();
        this.invalidateSelf();
    }

    public SwitchDrawable(@NotNull Context context, int fillColor, int trackColor) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.fillColor = fillColor;
        this.trackColor = trackColor;
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Sizes are converted to pixels once here; the minimum and intrinsic sizes truncate the
        // same 12 dp value.
        this.intrinsicWidth = ResourceUtils.dpToPxFloat(12.0F);
        this.intrinsicHeight = ResourceUtils.dpToPxFloat(12.0F);
        this.thumbSize = ResourceUtils.dpToPxFloat(8.0F);
        this.thumbInset = ResourceUtils.dpToPxFloat(2.0F);
        this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackRect = new RectF();
        this.thumbRect = new RectF();
    }
}
