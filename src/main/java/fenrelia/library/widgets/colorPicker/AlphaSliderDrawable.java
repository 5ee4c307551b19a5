/*
 * Draws an alpha slider: a rounded track that fades from transparent to black over a checkerboard,
 * with a round thumb that shows the track's gradient at its own position. onBoundsChange lays out
 * the track, the border and the gradient shader. updatePosition stores a 0..1 fraction, and draw
 * turns that fraction into the thumb centre. AlphaSliderHolder calls updatePosition whenever its
 * own bounds move. draw also reads the view state, so the thumb looks stronger while pressed.
 */
package fenrelia.library.widgets.colorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import kotlin.collections.ArraysKt;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class AlphaSliderDrawable extends Drawable {
    private final int thumbColor;
    private final int trackColor;
    /**
     * Fraction along the track, where 0 puts the thumb centre half a thumb from the left edge and
     * 1 puts it half a thumb from the right edge.
     */
    private float position;
    @NotNull
    private Paint trackPaint;
    @NotNull
    private Paint checkerPaint;
    @NotNull
    private final Paint borderPaint;
    private final float intrinsicWidth;
    private final float intrinsicHeight;
    /**
     * Outer thumb size, taken by the white shadowed ring, while thumbInnerDiameter sizes the
     * filled centre drawn on top of it.
     */
    private final float thumbDiameter;
    private final float thumbInnerDiameter;
    private final float horizontalPadding;
    @NotNull
    private Paint shadowPaint;
    @NotNull
    private final RectF trackRect;
    @NotNull
    private final RectF borderRect;
    @NotNull
    private final RectF thumbRect;

    public AlphaSliderDrawable(@NotNull Context context) {
        super();
        this.thumbColor = Color.WHITE;
        this.trackColor = Color.BLACK;
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap checkerBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Paint paint = (new Paint(Paint.ANTI_ALIAS_FLAG));
        // Turning off filtering keeps the checker cells hard-edged when the 2x2 bitmap is scaled
        // up by the shader matrix.
        paint.setFilterBitmap(false);
        this.checkerPaint = paint;
        paint = (new Paint(Paint.ANTI_ALIAS_FLAG));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ResourceUtils.dpToPxFloat(1.0F));
        this.borderPaint = paint;
        this.intrinsicWidth = ResourceUtils.dpToPxFloat(12.0F);
        this.intrinsicHeight = ResourceUtils.dpToPxFloat(16.0F);
        this.thumbDiameter = ResourceUtils.dpToPxFloat(24.0F);
        this.thumbInnerDiameter = ResourceUtils.dpToPxFloat(18.0F);
        this.horizontalPadding = ResourceUtils.dpToPxFloat(0.0F);
        paint = (new Paint(Paint.ANTI_ALIAS_FLAG));
        // Soft shadow, 8dp blur and 2dp down at 16% black, drawn behind the thumb ring.
        paint.setShadowLayer(ResourceUtils.dpToPxFloat(8.0F), 0.0F, ResourceUtils.dpToPxFloat(2.0F), ResourceUtils.withAlpha(Color.BLACK, 0.16F));
        this.shadowPaint = paint;
        this.trackRect = new RectF();
        this.borderRect = new RectF();
        this.thumbRect = new RectF();
        // 2x2 checkerboard, repeated and scaled up to show transparency behind the track
        int whiteTransparentColor = ResourceUtils.withAlpha(Color.WHITE, 0.1F);
        // Diagonal cells share a tint, so neighbouring cells always differ.
        int blackTransparentColor = ResourceUtils.withAlpha(Color.BLACK, 0.1F);
        checkerBitmap.setPixel(0, 0, blackTransparentColor);
        checkerBitmap.setPixel(1, 0, whiteTransparentColor);
        checkerBitmap.setPixel(0, 1, whiteTransparentColor);
        checkerBitmap.setPixel(1, 1, blackTransparentColor);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        Shader checkerShader = (new BitmapShader(checkerBitmap, tileMode, tileMode));
        Matrix checkerMatrix = (new Matrix());
        // Each bitmap pixel becomes a 4dp square, so the repeated pattern has an 8dp period.
        checkerMatrix.setScale(ResourceUtils.dpToPxFloat(4.0F), ResourceUtils.dpToPxFloat(4.0F));
        checkerShader.setLocalMatrix(checkerMatrix);
        this.checkerPaint.setShader(checkerShader);
    }

    public final void updatePosition(@NotNull Rect bounds) {
        // The holder's left edge over this drawable's width, e.g. 150 / 300 = 0.5; widths are not
        // re-read, so bounds must be set before the holder moves.
        this.position = (float) bounds.left / this.getBounds().width();
        this.invalidateSelf();
    }

    public final void setBorderColor(int color) {
        this.borderPaint.setColor(color);
        this.invalidateSelf();
    }

    public final void draw(@NotNull Canvas canvas) {
        int[] state = this.getState();
        // Only the pressed state counts as pressed.
        boolean isPressed = ArraysKt.contains(state, android.R.attr.state_pressed);
        // setColor resets alpha to full every frame, so the halving below never compounds across
        // redraws.
        this.trackPaint.setColor(this.trackColor);
        this.shadowPaint.setColor(Color.WHITE);
        if (!isPressed) {
            // Not pressed: track alpha 255 / 2 = 127 and shadow alpha 255 * 0.9 = 229, which make
            // the slider look dimmer at rest.
            this.trackPaint.setAlpha(this.trackPaint.getAlpha() / 2);
            this.shadowPaint.setAlpha((int) ((float) this.shadowPaint.getAlpha() * 0.9F));
        }

        // Checker first, then the half-transparent gradient over it, so the transparent end shows
        // the pattern; corner radius is half the track height for fully round ends.
        canvas.drawRoundRect(this.trackRect, this.intrinsicHeight / 2.0F, this.intrinsicHeight / 2.0F, this.checkerPaint);
        canvas.drawRoundRect(this.trackRect, this.intrinsicHeight / 2.0F, this.intrinsicHeight / 2.0F, this.trackPaint);
        canvas.drawRoundRect(this.borderRect, this.intrinsicHeight / 2.0F, this.intrinsicHeight / 2.0F, this.borderPaint);
        // trackPaint still carries the gradient shader, so only the full alpha from this white
        // colour matters and the thumb centre shows the gradient at its own x.
        this.trackPaint.setColor(this.thumbColor);
        // thumb centre, keeping the whole thumb inside the bounds
        float thumbOffset = this.position * (this.getBounds().width() - this.thumbDiameter - this.horizontalPadding * (float) 2) + this.thumbDiameter / (float) 2 + this.horizontalPadding;
        this.thumbRect.set(this.getBounds().left, this.getBounds().centerY() - this.intrinsicHeight / 2.0F, this.trackRect.left + thumbOffset + this.thumbDiameter / (float) 2 + this.horizontalPadding, this.getBounds().centerY() + this.intrinsicHeight / 2.0F);
        // Example: width 300, thumb 72, padding 0, position 0.5 gives 0.5 * 228 + 36 = 150;
        // positions 0 and 1 give 36 and 264, keeping the 72px thumb inside.
        canvas.drawCircle(this.trackRect.left + thumbOffset, this.getBounds().centerY(), this.thumbDiameter / 2.0F, this.shadowPaint);
        canvas.drawCircle(this.trackRect.left + thumbOffset, this.getBounds().centerY(), this.thumbInnerDiameter / 2.0F, this.checkerPaint);
        canvas.drawCircle(this.trackRect.left + thumbOffset, this.getBounds().centerY(), this.thumbInnerDiameter / 2.0F, this.trackPaint);
    }

    public final int getIntrinsicHeight() {
        return (int) this.intrinsicHeight;
    }

    public final int getIntrinsicWidth() {
        return (int) this.intrinsicWidth;
    }

    public final int getMinimumHeight() {
        return (int) this.intrinsicHeight;
    }

    public final int getMinimumWidth() {
        return (int) this.intrinsicWidth;
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Reporting stateful makes hosts pass view states, which draw reads through getState for the
     * pressed look.
     */
    public final boolean isStateful() {
        return true;
    }

    protected final void onBoundsChange(@NotNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Track spans the full width at intrinsicHeight, centred vertically, then is inset by the
        // stroke width on each side so the border stroke fits.
        this.trackRect.set(bounds.left, bounds.centerY() - this.intrinsicHeight / 2.0F, bounds.right, bounds.centerY() + this.intrinsicHeight / 2.0F);
        this.trackRect.inset(this.borderPaint.getStrokeWidth(), 0.0F);
        this.borderRect.set(this.trackRect);
        // Pushing the border out by half a stroke puts the stroke's inner edge on the track edge
        // instead of over it.
        this.borderRect.inset(-this.borderPaint.getStrokeWidth() / 2.0F, -this.borderPaint.getStrokeWidth() / 2.0F);
        int[] colors = new int[]{0, this.trackColor};
        // Horizontal gradient from transparent at the left bound to trackColor at the right,
        // rebuilt for each new size.
        this.trackPaint.setShader(new LinearGradient((float) this.getBounds().left, 0.0F, (float) this.getBounds().right, 0.0F, colors, null, Shader.TileMode.REPEAT));
    }

    /**
     * No-op: host alpha has no effect on this drawing.
     */
    public final void setAlpha(int alpha) {
    }

    /**
     * No-op: colour filters are ignored.
     */
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }
}
