/*
 * Paints a pill-shaped track of fixed size centered in its bounds, filled with a color blended
 * between the two constructor colors, plus a white round thumb whose position follows the same
 * blend fraction. onBoundsChange places the track rect, and updateFraction and draw both read it,
 * so bounds must be set first. updateFraction turns a moving rect's left edge into a 0..1 fraction
 * and requests a redraw. draw reads that fraction along with the enabled state, which isStateful
 * lets the drawable receive.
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

import androidx.annotation.ColorInt;

import androidx.core.graphics.ColorUtils;

import kotlin.collections.ArraysKt;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A rounded track whose color blends between two colors as its round thumb moves along it.
 */
final class ColorThumbDrawable extends Drawable {

    // region Sizing/styling constants
    private final int startColor;
    private final int endColor;
    /**
     * Sizes are converted from dp to pixels once, when the drawable is created.
     */
    private final float intrinsicWidth = ResourceUtils.dpToPxFloat(36);
    private final float intrinsicHeight = ResourceUtils.dpToPxFloat(22);
    private final float thumbDiameter = ResourceUtils.dpToPxFloat(18);
    private final float thumbInset = ResourceUtils.dpToPxFloat(2);
    // endregion

    // region Dynamic drawing components
    private @NotNull Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private @NotNull Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // endregion

    private float fraction;
    private @NotNull RectF trackRect = new RectF();

    public ColorThumbDrawable(@NotNull Context context, @ColorInt int startValue, @ColorInt int endValue) {
        startColor = startValue;
        endColor=endValue;
    }

    public final void updateFraction(@NotNull Rect bounds) {
        // The fraction is the moving rect's offset from the track's left edge over its free
        // travel. Example: bounds 100 px wide, moving rect 20 px wide and offset 40 px gives 40 /
        // 80 = 0.5; results outside 0..1 are clamped.
        fraction = ResourceUtils.clampFloat(0f, (bounds.left - trackRect.left)
                / (getBounds().width() - bounds.width()), 1f);
        invalidateSelf();
    }

    @Override
    public final void draw(@NotNull Canvas canvas) {
        boolean enabled = ArraysKt.contains(getState(), android.R.attr.state_enabled);

        // blendARGB returns its first color at 0, so fraction 0 paints endColor and 1 paints
        // startColor. Setting the color on every draw also resets the alpha, so the disabled
        // halving below never compounds.
        trackPaint.setColor(ColorUtils.blendARGB(endColor, startColor, fraction));
        thumbPaint.setColor(Color.WHITE);

        if (!enabled) {
            // When disabled, the track alpha halves, for example 255 to 127, and the white thumb
            // drops to 229.
            trackPaint.setAlpha(trackPaint.getAlpha() / 2);
            thumbPaint.setAlpha((int) (thumbPaint.getAlpha() * 0.9f));
        }

        canvas.drawRoundRect(trackRect, intrinsicHeight / 2f, intrinsicHeight / 2f, trackPaint);
        // Thumb center x, measured from the track's left edge. Fraction 0 puts it one inset plus
        // one radius in, and fraction 1 moves it on by the bounds width less the diameter and both
        // insets.
        final float thumbLeft = thumbInset + thumbDiameter / 2
                + (getBounds().width() - thumbDiameter - (thumbInset * 2)) * fraction;
        canvas.drawCircle(trackRect.left + thumbLeft, getBounds().centerY(),
                thumbDiameter / 2f, thumbPaint);
    }

    @Override
    public final void setAlpha(int alpha) {}

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {}

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected final void onBoundsChange(@NotNull Rect bounds) {
        super.onBoundsChange(bounds);

        trackRect.set(bounds.centerX() - intrinsicWidth / 2, bounds.centerY() - intrinsicHeight / 2,
                bounds.centerX() + intrinsicWidth / 2, bounds.centerY() + intrinsicHeight / 2);
    }

    @Override
    public final int getIntrinsicWidth() {
        return (int) intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) intrinsicHeight;
    }

    @Override
    public final int getMinimumWidth() {
        return (int) intrinsicWidth;
    }

    @Override
    public final int getMinimumHeight() {
        return (int) intrinsicHeight;
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
