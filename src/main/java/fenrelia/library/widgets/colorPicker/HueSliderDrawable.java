/*
 * Draws a hue slider: a rounded track filled with the full hue spectrum and a round thumb filled
 * with the hue under it. The constructor renders a 100x1 bitmap of hues once and wraps it in a
 * clamped shader. onBoundsChange lays out the track and the border and rescales that shader to the
 * new size. updatePosition stores a 0..1 fraction, which draw uses both to place the thumb and to
 * pick the thumb's fill from the bitmap. HueSliderHolder feeds positions from its own bounds.
 */
package fenrelia.library.widgets.colorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import kotlin.collections.ArraysKt;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class HueSliderDrawable extends Drawable {
    private final int thumbColor;
    private final int trackColor;
    /**
     * Spectrum source for the track shader and for the thumb colour lookup in draw, so both always
     * agree on the hue.
     */
    private final Bitmap hueBitmap;
    @NotNull
    private Paint huePaint;
    @NotNull
    private Matrix shaderMatrix;
    @NotNull
    private final Paint borderPaint;
    @NotNull
    private Paint ringPaint;
    /**
     * Fraction along the track, set by updatePosition; draw also uses it as an index into
     * hueBitmap, so it has to stay within 0..1.
     */
    private float position;
    private final float intrinsicWidth;
    private final float intrinsicHeight;
    private final float thumbDiameter;
    private final float thumbInnerDiameter;
    private final float horizontalPadding;
    @NotNull
    private Paint shadowPaint;
    @NotNull
    private Paint selectedColorPaint;
    @NotNull
    private final RectF trackRect;
    @NotNull
    private final RectF borderRect;
    @NotNull
    private final RectF thumbRect;
    @NotNull
    private final BitmapShader hueShader;

    public HueSliderDrawable(@NotNull Context context) {
        super();
        this.thumbColor = Color.WHITE;
        this.trackColor = Color.BLACK;
        this.hueBitmap = Bitmap.createBitmap(100, 1, Bitmap.Config.ARGB_8888);
        this.huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shaderMatrix = new Matrix();
        Paint paint = (new Paint(Paint.ANTI_ALIAS_FLAG));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ResourceUtils.dpToPxFloat(1.0F));
        this.borderPaint = paint;
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.intrinsicWidth = ResourceUtils.dpToPxFloat(16.0F);
        this.intrinsicHeight = ResourceUtils.dpToPxFloat(16.0F);
        this.thumbDiameter = ResourceUtils.dpToPxFloat(24.0F);
        this.thumbInnerDiameter = ResourceUtils.dpToPxFloat(18.0F);
        this.horizontalPadding = ResourceUtils.dpToPxFloat(0.0F);
        paint = (new Paint(Paint.ANTI_ALIAS_FLAG));
        paint.setShadowLayer(ResourceUtils.dpToPxFloat(8.0F), 0.0F, ResourceUtils.dpToPxFloat(2.0F), ResourceUtils.withAlpha(Color.BLACK, 0.16F));
        this.shadowPaint = paint;
        // Fill for the thumb centre, recoloured in every draw from the hue at the thumb's
        // position.
        this.selectedColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackRect = new RectF();
        this.borderRect = new RectF();
        this.thumbRect = new RectF();
        // fill the bitmap with the full hue range from left to right
        int[] colors = new int[this.hueBitmap.getWidth() * this.hueBitmap.getHeight()];
        // Saturation 1 and lightness 0.5 give fully saturated hues, and only the first entry
        // changes in the loop.
        float[] hsl = new float[]{1.0F, 1.0F, 0.5F};

        for (int x = 0; x < this.hueBitmap.getWidth(); ++x) {
            // Hue grows by 3.6 degrees per column, e.g. x = 50 gives 180, and the last column is
            // 356.4, so the spectrum never wraps back to red.
            hsl[0] = (float) x / (float) this.hueBitmap.getWidth() * (float) 360;
            int color = ColorUtils.HSLToColor(hsl);

            for (int y = 0; y < this.hueBitmap.getHeight(); ++y) {
                colors[this.hueBitmap.getWidth() * y + x] = color;
            }
        }

        this.hueBitmap.setPixels(colors, 0, this.hueBitmap.getWidth(), 0, 0, this.hueBitmap.getWidth(), this.hueBitmap.getHeight());
        // CLAMP stretches the edge colours instead of repeating the spectrum past the bitmap.
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader shader = (new BitmapShader(this.hueBitmap, tileMode, tileMode));
        this.hueShader = shader;
        shader.setLocalMatrix(this.shaderMatrix);
        this.huePaint.setShader(shader);
        // Bounds are still empty here, so the scale is zero until onBoundsChange runs this again.
        this.updateShaderMatrix();
    }

    // stretches the hue bitmap over the current bounds
    private final void updateShaderMatrix() {
        // Scaling maps 100 bitmap columns onto the bounds width and the single row onto the
        // height, e.g. width 300 gives scaleX 3; the half-pixel shift samples pixel centres, and
        // setLocalMatrix re-applies the matrix after each change.
        this.shaderMatrix.set(null);
        float scaleX = (float) this.getBounds().width() / (float) this.hueBitmap.getWidth();
        float scaleY = (float) this.getBounds().height() / (float) this.hueBitmap.getHeight();
        this.shaderMatrix.setScale(scaleX, scaleY);
        this.shaderMatrix.postTranslate(0.5F, 0.5F);
        this.hueShader.setLocalMatrix(this.shaderMatrix);
    }

    public final void updatePosition(@NotNull Rect bounds) {
        // Same fraction as the alpha slider: holder left 150 over width 300 gives 0.5.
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
        this.ringPaint.setColor(this.trackColor);
        this.shadowPaint.setColor(Color.WHITE);
        if (!isPressed) {
            // Not pressed: ring alpha 127 and shadow alpha 229, dimming the slider at rest;
            // setColor resets both each frame so they never compound.
            this.ringPaint.setAlpha(this.ringPaint.getAlpha() / 2);
            this.shadowPaint.setAlpha((int) ((float) this.shadowPaint.getAlpha() * 0.9F));
        }

        // Radius of half the track height gives fully rounded ends to the hue track.
        canvas.drawRoundRect(this.trackRect, this.intrinsicHeight / 2.0F, this.intrinsicHeight / 2.0F, this.huePaint);
        canvas.drawRoundRect(this.borderRect, this.intrinsicHeight / 2.0F, this.intrinsicHeight / 2.0F, this.borderPaint);
        this.ringPaint.setColor(this.thumbColor);
        // thumb centre, keeping the whole thumb inside the bounds
        float thumbOffset = this.position * (this.getBounds().width() - this.thumbDiameter - this.horizontalPadding * (float) 2) + this.thumbDiameter / (float) 2 + this.horizontalPadding;
        this.thumbRect.set(this.getBounds().left, this.getBounds().centerY() - this.intrinsicHeight / 2.0F, this.trackRect.left + thumbOffset + this.thumbDiameter / (float) 2 + this.horizontalPadding, this.getBounds().centerY() + this.intrinsicHeight / 2.0F);
        // Thumb centre from the offset, e.g. width 300, thumb 72, position 0.5 gives 150, while
        // positions 0 and 1 keep the thumb inside the bounds.
        canvas.drawCircle(this.trackRect.left + thumbOffset, this.getBounds().centerY(), this.thumbDiameter / 2.0F, this.shadowPaint);
        // Column index position * 99, e.g. 0.5 gives 49 and so hue 176.4; a position outside 0..1
        // would ask getPixel for a column outside the bitmap.
        this.selectedColorPaint.setColor(this.hueBitmap.getPixel((int) (this.position * (float) (this.hueBitmap.getWidth() - 1)), 0));
        canvas.drawCircle(this.trackRect.left + thumbOffset, this.getBounds().centerY(), this.thumbInnerDiameter / 2.0F, this.selectedColorPaint);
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

    public final boolean isStateful() {
        // Stateful, so hosts pass view states, which draw checks for pressed.
        return true;
    }

    /**
     * No-op: host alpha is ignored.
     */
    public final void setAlpha(int i) {
    }

    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    protected final void onBoundsChange(@NotNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Track spans the bounds at intrinsicHeight, centred vertically and inset by the stroke
        // width, and the border sits half a stroke outside it.
        this.trackRect.set(bounds.left, bounds.centerY() - this.intrinsicHeight / 2.0F, bounds.right, bounds.centerY() + this.intrinsicHeight / 2.0F);
        this.trackRect.inset(this.borderPaint.getStrokeWidth(), 0.0F);
        this.borderRect.set(this.trackRect);
        this.borderRect.inset(-this.borderPaint.getStrokeWidth() / 2.0F, -this.borderPaint.getStrokeWidth() / 2.0F);
        // The shader must be rescaled here, otherwise the spectrum keeps its old size, or zero
        // before the first layout.
        this.updateShaderMatrix();
    }
}
