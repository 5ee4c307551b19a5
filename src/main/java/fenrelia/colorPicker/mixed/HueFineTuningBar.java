/*
 * A horizontal hue slider that shows only a window of the hue circle around a centre hue and lets
 * the user drag a thumb within it. setHueRange sets the window and renders it into a 100-by-1 hue
 * strip, which a BitmapShader stretches over the track through a matrix set in onSizeChanged.
 * onDraw places the thumb by the current hue's position in the window, and onTouchEvent maps a
 * touch x back to a hue and reports it, wrapped into 0 to 359, to the listener. The enabled thumb
 * bitmap is static and built once, while a disabled thumb is rebuilt on each draw.
 */
package fenrelia.colorPicker.mixed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import fenrelia.customviews.CustomSeekBar;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HueFineTuningBar extends View {
    /**
     * 20dp at system density, truncated to int before being stored as a float; the width also sets
     * thumbSize, which insets the track from each side.
     */
    private static final float thumbWidth = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
    private static final float thumbHeight = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
    private final float trackThickness;
    @Nullable
    private OnHueChangeListener listener;
    @NotNull
    private RectF trackBounds;
    /**
     * Track ends in view pixels, inset by half the thumb from the padding so the thumb centre
     * stays over the track; set in onSizeChanged and again in each onDraw.
     */
    private float trackStart;
    private float trackEnd;
    @NotNull
    private Paint trackPaint = new Paint();
    @NotNull
    private Paint thumbPaint = new Paint();
    private float thumbSize;
    /**
     * Static, so the white enabled thumb is drawn once and then reused by every instance.
     */
    @Nullable
    private static Bitmap selectorBitmap;

    /**
     * currentHue and the window bounds can fall outside 0 to 359, e.g. a window starting below
     * zero; they are wrapped only when drawn into the strip or reported.
     */
    private int currentHue;
    private int rangeMin;
    private int rangeMax;
    @NotNull
    private Paint textPaint = new Paint();
    /**
     * Extra margin around the thumb inside its bitmap, 6dp in pixels on each side.
     */
    private static float shadowWidth = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
    @Nullable
    private BitmapShader shader;
    /**
     * Maps the 100-by-1 hue strip onto the track; built in onSizeChanged and given to each new
     * shader in setHueRange.
     */
    @NotNull
    private Matrix shaderMatrix;
    @NotNull
    private RectF trackRect;

    public HueFineTuningBar(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        thumbSize = thumbWidth;

        this.hsv = new float[]{0.0F, 0.0F, 0.0F};
        // Thickness in dp; onDraw multiplies it by the system density.
        this.trackThickness = 10.0F;
        this.shaderMatrix = new Matrix();
        this.trackBounds = new RectF();

        this.trackPaint.setColor(Color.WHITE);

        this.thumbPaint.setAntiAlias(true);
        this.thumbPaint.setDither(true);
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setColor(this.getResources().getColor(R.color.colorAccent));

        this.textPaint.setAntiAlias(true);
        this.textPaint.setDither(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(Color.WHITE);

        // The track has no shader until the first setHueRange call fills this strip.
        Bitmap bitmap = Bitmap.createBitmap(100, 1, Bitmap.Config.ARGB_8888);
        this.hueBitmap = bitmap;

        this.trackRect = new RectF();

        ColorUtils.colorToHSL(Color.RED, this.hsv);
    }

    public void setHueRange(int currentHue, int range) {
        // range/2 is integer division, e.g. hue 200 and range 60 give the window 170 to 230.
        this.rangeMin = currentHue - range / 2;
        this.invalidate();
        this.rangeMax = currentHue + range / 2;
        this.invalidate();
        if (this.currentHue != currentHue) {
            this.currentHue = currentHue;
            this.invalidate();
        }

        int[] colors = new int[hueBitmap.getWidth() * hueBitmap.getHeight()];
        float[] hslColor = new float[]{1.0F, 1.0F, 0.5F};

        for (int column = 0; column < hueBitmap.getWidth(); ++column) {
            // Each column samples the window from left to right at full saturation and lightness
            // 0.5; adding 360 before %360 wraps negative hues, e.g. rangeMin -20 at column 0 gives
            // 340.
            hslColor[0] = (float) (this.rangeMin + (float) column / (float) this.hueBitmap.getWidth() * (this.rangeMax - this.rangeMin) + 360) % 360;
            int color = ColorUtils.HSLToColor(hslColor);

            for (int row = 0; row < hueBitmap.getHeight(); ++row) {
                colors[row * hueBitmap.getWidth() + column] = color;
            }
        }

        hueBitmap.setPixels(colors, 0, hueBitmap.getWidth(), 0, 0, hueBitmap.getWidth(), hueBitmap.getHeight());
        // A new shader wraps the updated strip and takes the current matrix, so it is already
        // scaled if the size is known; onSizeChanged rescales it on later size changes.
        shader =
                new BitmapShader(hueBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);

        trackPaint.setShader(this.shader);
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        // thumbX uses trackStart and trackEnd as they stood before this draw recomputes them
        // below, so it depends on onSizeChanged having set them.
        float thumbStart = this.trackStart;
        float thumbEnd = this.trackEnd;
        // Fraction of the window scaled onto the track and clamped to its ends, e.g. window 170 to
        // 230, hue 200 and track 30 to 330 give 0.5*300+30 = 180.
        int thumbX =
                (int) Math.min(thumbEnd, Math.max(
                        (int) ((float) (this.currentHue - this.rangeMin) / (float) (this.rangeMax - this.rangeMin)
                                * (thumbEnd - thumbStart) + thumbStart), thumbStart));
        this.trackStart = this.getPaddingLeft() + this.thumbSize / 2.0F;
        this.trackEnd = this.getWidth() - this.getPaddingRight() - this.thumbSize / 2.0F;
        float trackThicknessInPx = this.trackThickness * Resources.getSystem().getDisplayMetrics().density;

        // The track is centred vertically, its thickness in pixels, with ends rounded by half that
        // thickness.
        trackRect.set(trackStart, (getHeight() - trackThicknessInPx) / 2, trackEnd,
                (getHeight() + trackThicknessInPx) / 2);
        canvas.drawRoundRect(trackRect, trackThicknessInPx / 2, trackThicknessInPx / 2, trackPaint);

        Bitmap selector;
        if (isEnabled()) {
            // Built white on the first enabled draw, with room for shadowWidth on every side;
            // later enabled draws reuse it.
            if (selectorBitmap == null) {
                thumbPaint.setColor(ContextCompat.getColor(AppContext.getInstance(), R.color.white));
                selectorBitmap =
                        Bitmap.createBitmap((int) (thumbWidth + (2 * shadowWidth)),
                                (int) (thumbHeight + (2 * shadowWidth)), Bitmap.Config.ARGB_8888);

                Canvas selectorCanvas = new Canvas(selectorBitmap);
                // Width and bottom come from CustomSeekBar's selector size, while the top comes
                // from thumbHeight.
                RectF selectorRectangle =
                        new RectF((selectorCanvas.getWidth() - CustomSeekBar.getSelectorWidth()) / 2.0F,
                                (selectorCanvas.getHeight() - thumbHeight) / 2.0F,
                                (selectorCanvas.getWidth() + CustomSeekBar.getSelectorWidth()) / 2.0F,
                                (selectorCanvas.getHeight() + CustomSeekBar.getSelectorHeight()) / 2.0F);
                selectorCanvas.drawRoundRect(selectorRectangle, CustomSeekBar.getSelectorHeight() / 2.0F, thumbHeight / 2.0F,
                        this.thumbPaint);
            }
            selector = selectorBitmap;
        } else {
            // The disabled thumb is a new bitmap on every draw, a thumbWidth by thumbHeight pill
            // in mainColor400; thumbPaint keeps that colour afterwards.
            thumbPaint.setColor(ContextCompat.getColor(AppContext.getInstance(), R.color.mainColor400));
            Bitmap disabledSelector = Bitmap.createBitmap((int) (thumbWidth + (2 * shadowWidth)),
                    (int) (thumbHeight + (2 * shadowWidth)), Bitmap.Config.ARGB_8888);

            Canvas disabledSelectorCanvas = new Canvas(disabledSelector);
            RectF selectorRectangle =
                    new RectF((disabledSelectorCanvas.getWidth() - thumbWidth) / 2.0F,
                            (disabledSelectorCanvas.getHeight() - thumbHeight) / 2.0F,
                            (disabledSelectorCanvas.getWidth() + thumbWidth) / 2.0F,
                            (disabledSelectorCanvas.getHeight() + thumbHeight) / 2.0F);
            disabledSelectorCanvas.drawRoundRect(selectorRectangle, thumbHeight / 2.0F, thumbHeight / 2.0F,
                    this.thumbPaint);

            selector = disabledSelector;
        }

        // Centred on thumbX horizontally and on the view vertically, drawn without a Paint.
        canvas.drawBitmap(selector,
                // Bitmap X Position, centered on the thumb
                thumbX
                        - (selector.getWidth()) / 2,
                // Bitmap Y Position
                (getHeight() - selector.getHeight()) / 2.0F, null);
    }

    /**
     * Every action, not only moves, maps x to a hue: the touch is clamped to the track and scaled,
     * e.g. x 105 on track 30 to 330 in window 170 to 230 is progress 0.25 and hue
     * (int)(0.25*60)+170 = 185.
     */
    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        float touchX = event.getX();
        // ACTION_DOWN calls onTrackingStop. ACTION_UP calls onTrackingStart with no null check, so
        // a listener must be set before a touch ends.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.listener != null) {
            listener.onTrackingStop(this);
        }

        boolean hueChanged = false;
        touchX = Math.max(this.trackStart, touchX);
        touchX = Math.min(this.trackEnd, touchX);
        float progress = (touchX - this.trackStart) / (this.trackEnd - this.trackStart);
        int newHue = (int) (progress * (float) (this.rangeMax - this.rangeMin)) + this.rangeMin;
        // The listener fires only when the integer hue differs from the last one, so movement
        // within one hue step stays silent.
        if (this.currentHue != newHue) {
            this.currentHue = newHue;
            this.invalidate();
            hueChanged = true;
        }

        if (hueChanged && this.listener != null) {
            // Wrapped into 0 to 359 before reporting, e.g. an internal -10 is sent as 350.
            listener.onHueChanged(this, (this.currentHue + 360) % 360, true);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onTrackingStart(this);
        }

        // Returns true for every action, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Only a HueBarSeekListener is accepted; it is stored as the general OnHueChangeListener.
     */
    public final void setListener(@Nullable HueBarSeekListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // trackBounds spans the track width and the full view height, the area the shader is
        // scaled onto.
        this.trackStart = this.getPaddingLeft() + this.thumbSize / 2.0F;
        this.trackEnd = this.getWidth() - this.getPaddingRight() - this.thumbSize / 2.0F;
        this.trackBounds.set(this.trackStart, 0.0F, this.trackEnd, this.getHeight());
        this.shaderMatrix.set(null);
        // Stretches the 100 strip columns across the track and the single row over the height,
        // e.g. a track 300 px wide gives scaleX 3.0.
        float scaleX = this.trackBounds.width() / (float) this.hueBitmap.getWidth();
        float scaleY = this.trackBounds.height() / (float) this.hueBitmap.getHeight();
        this.shaderMatrix.setScale(scaleX, scaleY);
        this.shaderMatrix.postTranslate(0.5f, 0.5f);
        // Before the first setHueRange there is no shader yet; setHueRange then applies this
        // matrix itself.
        if (this.shader != null) {
            this.shader.setLocalMatrix(this.shaderMatrix);
        }
    }

    public interface OnHueChangeListener {
        void onTrackingStart(@NotNull HueFineTuningBar seekBar);

        void onTrackingStop(@NotNull HueFineTuningBar seekBar);

        /**
         * Calls made in this class pass an already wrapped hue and fromUser true.
         */
        void onHueChanged(@NotNull HueFineTuningBar seekBar, int hue, boolean fromUser);
    }

    @NotNull
    private float[] hsv;
    @NotNull
    private Bitmap hueBitmap;
}
