/*
 * Shows a rounded board whose horizontal axis is saturation and vertical axis is value at the
 * current hue, with a round thumb on the chosen point. setColor and setHue regenerate a 25 by 25
 * gradient bitmap, which a BitmapShader stretches over the padded content area using a matrix that
 * onSizeChanged keeps in step with the size. Dragging maps the touch point to saturation and value
 * through gamma curves, rebuilds the color from the stored hue and reports it to the listener.
 * onDraw applies the inverse curves, so the thumb lands back under the finger. The whole view is
 * excluded from system gestures.
 */
package fenrelia.library.widgets.colorPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import pixels.PixelBuffer;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

import java.util.List;

import kotlin.collections.CollectionsKt;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A widget displaying a color picking board.
 */
public final class SaturationValuePicker extends View {

    // region Sizing/styling constants
    private final float cornerRadius;
    /**
     * Saturation is the horizontal position raised to 1.5 and value is the inverted vertical
     * position raised to 0.8; touch handling, the gradient and the thumb all use these same
     * curves.
     */
    private final float saturationGamma = 1.5f;
    private final float valueGamma = 0.8f;
    private final Paint outlinePaint;
    /**
     * Outer thumb radius; onDraw keeps a circle of this radius inside the view.
     */
    private final float thumbRadius = ResourceUtils.dpToPxFloat(17);
    // endregion

    // region Dynamic drawing components
    private int color;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
        setFilterBitmap(true);
    }};
    private @Nullable BitmapShader fillShader;
    private Paint thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
        setStyle(Style.STROKE);
        setStrokeWidth(ResourceUtils.dpToPxFloat(1));
        setColor(ResourceUtils.withAlpha(Color.BLACK, 0.12f));
    }};
    /**
     * A low-resolution gradient; the bitmap filtering set on fillPaint smooths it when it is
     * stretched.
     */
    private @NotNull Bitmap gradientBitmap = Bitmap.createBitmap(25, 25, Bitmap.Config.ARGB_8888);

    private final PixelBuffer pixelWriter = new PixelBuffer(gradientBitmap);
    // endregion

    // region Geometry
    private float hue;
    private float saturation;
    private float value;
    private @NotNull RectF contentRect = new RectF();
    private @NotNull RectF outlineRect = new RectF();
    private @NotNull Matrix shaderMatrix = new Matrix();

    // Reused HSV buffer
    private @NotNull float[] hsv = new float[]{-1f, 1f, 1f};

    // Area excluded from system gestures
    private @NotNull List<Rect> gestureExclusionRects;
    private @NotNull Rect boundsRect = new Rect();
    // endregion

    // region Constructor
    public SaturationValuePicker(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        cornerRadius = ResourceUtils.dpToPxFloat(8);

        // Attrs
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SaturationValuePicker);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
            setStyle(Style.STROKE);
            setStrokeWidth(ResourceUtils.dpToPxFloat(1));
            setColor(a.getColor(R.styleable.SaturationValuePicker_pickerOutlineColor, 0));
        }};
        a.recycle();

        color = Color.HSVToColor(hsv);
        // The list holds boundsRect itself, so onLayout can update that rect in place and hand
        // over the same list.
        gestureExclusionRects = CollectionsKt.listOf(boundsRect);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        contentRect.set(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(),
                getHeight() - getPaddingBottom());
        // The outline grows by half its stroke on each side, so the stroke lies just outside the
        // gradient; a 2 px stroke widens the rect by 1 px each way.
        outlineRect.set(contentRect.left - outlinePaint.getStrokeWidth() / 2,
                contentRect.top - outlinePaint.getStrokeWidth() / 2,
                contentRect.right + outlinePaint.getStrokeWidth() / 2,
                contentRect.bottom + outlinePaint.getStrokeWidth() / 2);

        // Matrix
        shaderMatrix.set(null);
        // Maps the 25 px bitmap onto the content. Example: 500 by 250 px content scales by 20 and
        // 10, then shifts to the content's top-left corner.
        shaderMatrix.setScale(contentRect.width() / gradientBitmap.getWidth(),
                contentRect.height() / gradientBitmap.getHeight());
        shaderMatrix.postTranslate(contentRect.left, contentRect.top);

        // The shader exists only after the first setColor or setHue; rebuildGradient applies the
        // current matrix itself when it creates one.
        if (fillShader != null) {
            fillShader.setLocalMatrix(shaderMatrix);
        }

        invalidate();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boundsRect.set(0, 0, getWidth(), getHeight());
        // Set after every layout so the excluded area follows the view's size.
        ViewCompat.setSystemGestureExclusionRects(this, gestureExclusionRects);
    }
    // endregion

    // region Drawing
    @Override
    protected final void onDraw(@NotNull Canvas canvas) {
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius,
                fillPaint);
        canvas.drawRoundRect(outlineRect, cornerRadius, cornerRadius,
                outlinePaint);

        // Thumb
        Color.colorToHSV(color, hsv);
        thumbFillPaint.setColor(Color.WHITE);
        // Inverse gamma: a stored saturation of 0.354 gives 0.354^(1/1.5), about 0.5, the middle
        // of the content width.
        float thumbLeft = contentRect.left + contentRect.width() * (float) Math.pow(saturation, 1f / saturationGamma);
        float thumbTop = contentRect.top + contentRect.height() * (1f - (float) Math.pow(value, 1f / valueGamma));
        // Clamped in view coordinates, so the whole thumb plus a 1 px margin stays visible even
        // when the chosen point sits on the content edge.
        float outOfBoundsThumbLeft = ResourceUtils.clampFloat(1f + thumbRadius, thumbLeft,
                getWidth() - thumbRadius - 1f);
        float outOfBoundsRighteousThumbTop = ResourceUtils.clampFloat(1f + thumbRadius, thumbTop,
                getHeight() - thumbRadius - 1f);
        // Three layers: a white disc just inside the ring, a ring in translucent black at the full
        // radius, then a 14 dp disc in the current color.
        canvas.drawCircle(outOfBoundsThumbLeft, outOfBoundsRighteousThumbTop, thumbRadius
                - (outlinePaint.getStrokeWidth() / 2), thumbFillPaint);
        canvas.drawCircle(outOfBoundsThumbLeft, outOfBoundsRighteousThumbTop, thumbRadius, thumbRingPaint);
        thumbFillPaint.setColor(color);
        canvas.drawCircle(outOfBoundsThumbLeft, outOfBoundsRighteousThumbTop,
                ResourceUtils.dpToPxFloat(14), thumbFillPaint);

        super.onDraw(canvas);
    }
    // endregion

    // region Shader code
    private void rebuildGradient() {
        // Fills every pixel using the hue already in hsv[0], which each caller sets before
        // calling.
        for (int x = 0; x < gradientBitmap.getWidth(); x++) {
            for (int y = 0; y < gradientBitmap.getHeight(); y++) {
                // Pixel saturation is (x / (width - 1))^1.5 and value is (1 - y / (height - 1))^0.8,
                // with the hue left in hsv[0]. The last column and row reach the full 0..1 range.
                hsv[1] = (float) Math.pow(x / (float) (gradientBitmap.getWidth() - 1), saturationGamma);
                hsv[2] = (float) Math.pow(1 - y / (float) (gradientBitmap.getHeight() - 1), valueGamma);
                pixelWriter.setPixel(x, y, Color.HSVToColor(hsv));
            }
        }
        pixelWriter.copyTo(gradientBitmap);

        // A new shader is created on each rebuild; CLAMP repeats the edge pixels wherever the
        // drawn rect goes past the scaled bitmap.
        fillShader = new BitmapShader(gradientBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(fillShader);
        fillShader.setLocalMatrix(shaderMatrix);
    }
    // endregion

    // region Color and Hue setters
    public final @ColorInt int getColor() {
        return color;
    }

    public final void setColor(@ColorInt int c) {
        // Alpha is forced to fully opaque, and hue, saturation and value are all taken from this
        // color before the gradient is rebuilt.
        color = ResourceUtils.withAlpha(c, 1f);
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        rebuildGradient();
        invalidate();
    }

    public final void setHue(float h) {
        // Compares against the hue field, which onDraw and touch handling do not rewrite. The
        // gradient is always built on the first call.
        if (hue != h || fillShader == null) {
            // Saturation and value come from the current color, so only the hue changes; the new
            // hue reaches the gradient through hsv[0].
            Color.colorToHSV(color, hsv);
            hue = h;
            hsv[0] = h;
            color = Color.HSVToColor(hsv);
            rebuildGradient();
            invalidate();
        }
    }
    // endregion

    // region Listener
    public interface OnColorChangedListener {
        /**
         * Called whenever the color changed.
         *
         * @param color       The new color.
         * @param hsvBuffer   The HSV values encoded in the new color.
         */
        void onColorChanged(@ColorInt int color, @NotNull float[] hsvBuffer);
    }

    private @Nullable OnColorChangedListener listener;

    public final void setOnColorChangedListener(@Nullable OnColorChangedListener l) {
        listener = l;
    }
    // endregion

    // region Interaction
    @Override
    public final boolean onTouchEvent(@NotNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);

                // Clamping keeps both fractions within 0..1 for presses outside the content area.
                final float x = ResourceUtils.clampFloat(contentRect.left, event.getX(), contentRect.right);
                final float y = ResourceUtils.clampFloat(contentRect.top, event.getY(), contentRect.bottom);

                // Example: a touch halfway across gives saturation 0.5^1.5, about 0.354, and one
                // halfway down gives value 0.5^0.8, about 0.574.
                saturation = (float) Math.pow(
                        (x - contentRect.left) / contentRect.width(),
                        saturationGamma
                );
                value = (float) Math.pow(
                        1f - (y - contentRect.top) / contentRect.height(),
                        valueGamma
                );

                // Reconstruct color
                hsv[0] = hue;
                hsv[1] = saturation;
                hsv[2] = value;
                // Built from the stored hue field, so the hue set by setHue or setColor holds
                // while dragging.
                color = Color.HSVToColor(hsv);
                Integer.toHexString(color);
                // Skipped if no listener is set. The listener gets a copy of the buffer, so later
                // edits here do not change it.
                if (listener != null) {
                    listener.onColorChanged(color, hsv.clone());
                }

                invalidate();
                // Down and move events are consumed here; up and all other actions go to View's
                // default handling.
                return true;
            case MotionEvent.ACTION_UP:
            default:
                return super.onTouchEvent(event);
        }
    }
    // endregion
}
