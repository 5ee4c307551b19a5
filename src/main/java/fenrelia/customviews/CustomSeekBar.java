/*
 * Draws a horizontal slider and turns touches into an integer value between minValue and maxValue.
 * onDraw works out the track ends from the current width and padding and stores them in trackStart
 * and trackEnd. onTouchEvent reuses those stored ends to map a finger's x position back to a
 * value, so they only hold real positions after a draw. Progress is painted from the start edge,
 * from the end edge in right-to-left layouts, or from the middle when the range is symmetric
 * around zero. Value changes, from touch or from setProgress, are reported through the optional
 * SeekListener.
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
import androidx.core.view.ViewCompat;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

import util.resources.ResourceUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomSeekBar extends View {
    /**
     * Thumb size in pixels: 20 dp times the system density, truncated to a whole pixel, so density
     * 2.75 gives (int) 55.0 = 55. It is static, so every instance shares it.
     */
    private static final float selectorWidth = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
    private static final float selectorHeight = (int) (20 * Resources.getSystem().getDisplayMetrics().density);;
    /**
     * Transparent margin around the thumb inside its bitmap, which leaves room for the shadow blur
     * and its downward offset.
     */
    private static float selectorPadding = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Enabled thumb bitmap. It is built lazily on the first enabled draw of any instance and then
     * reused by all of them, so its color is fixed at that first build.
     */
    private static @Nullable Bitmap selectorBitmap = null;
    @NotNull
    private static Paint shadowPaint = new Paint();
    /**
     * Whole-view rectangle, refreshed in onLayout and wrapped into exclusionRects.
     */
    private Rect bounds = new Rect();

    private int progress;
    private int minValue;
    private int maxValue;
    @NotNull
    private final List<Rect> exclusionRects;
    /**
     * Set in each onDraw and read by onTouchEvent; both are 0 until the first draw.
     */
    private float trackStart, trackEnd; // Doesn't include selector radius
    @NotNull
    private RectF trackRect;
    @NotNull
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NotNull
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NotNull
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NotNull
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeWidth = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * In dp; onDraw multiplies it by the display density.
     */
    private final float trackHeight = 8F;
    /**
     * Horizontal inset of the track, so the thumb's center stays half a diameter inside the
     * padding.
     */
    private float thumbDiameter = selectorWidth;
    private boolean rtl;
    // true when the range is symmetric around zero: progress is drawn from the middle
    private boolean centered;
    @Nullable
    private SeekListener listener;

    /**
     * Colors come from the application-wide context, not the view's context. The layout direction
     * is read only once here, so this instance does not pick up a later direction change.
     */
    public CustomSeekBar(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(ContextCompat.getColor(AppContext.Companion.getInstance(), R.color.smoke900));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(.5f * Resources.getSystem().getDisplayMetrics().density);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(ContextCompat.getColor(AppContext.Companion.getInstance(), R.color.smoke700));

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(AppContext.Companion.getInstance(), R.color.skyBlue));

        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        // Shadow blur radius 4 dp, shifted 2 dp down, in black with alpha (int)(0.29 * 255) = 73.
        shadowPaint.setShadowLayer((int) (4 * Resources.getSystem().getDisplayMetrics().density), 0, (int) (2 * Resources.getSystem().getDisplayMetrics().density), ((int) (0.29 * 255) << 24) | 0x000000);

        if (getContext().getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            rtl = true;
        }

        trackRect = new RectF();
        // Built around the same bounds object that onLayout resizes, so the list handed to the
        // system follows the current size.
        exclusionRects = CollectionsKt.listOf(bounds);
    }

    @Override
    protected final void onDraw(@NotNull Canvas canvas) {
        // Example at density 2 (thumbDiameter 40), width 400 and no padding: trackStart = 20 and
        // trackEnd = 380.
        trackStart = thumbDiameter / 2 + getPaddingLeft();
        trackEnd = canvas.getWidth() - getPaddingRight()  - thumbDiameter / 2;

        // Fraction of the range covered by progress; min 0, max 100 and progress 50 give 0.5.
        float scale = 1f * (progress - minValue) / (maxValue - minValue);
        if (rtl) {
            // In right-to-left layouts the value grows from the right, so the fraction is
            // mirrored.
            scale = 1 - scale;
        }
        // The thumb's center travels over trackEnd - trackStart - thumbDiameter pixels, starting
        // half a diameter after trackStart. Continuing the example: 20 + (360 - 40) * 0.5 + 20 =
        // 200, the middle of the view.
        int progressX = (int) ((trackStart + (trackEnd - trackStart - thumbDiameter) * scale) + thumbDiameter / 2);

        // Replaces the color set in the constructor on every draw.
        trackPaint.setColor(getResources().getColor(R.color.black));
        float trackHeightPx = trackHeight * Resources.getSystem().getDisplayMetrics().density;
        // The track is centered vertically. At density 2 the 8 dp height is 16 px, so top and
        // bottom sit 8 px either side of the midline.
        float top = (canvas.getHeight() / 2) - (trackHeightPx / 2);
        float bottom = (canvas.getHeight() / 2) + (trackHeightPx / 2);
        float radius = ResourceUtils.dpToPxFloat(8.0F);
        // A disabled bar draws its progress at about half opacity.
        progressPaint.setAlpha(isEnabled() ? 255 : 127);
        if (centered) {
            // Centered mode draws the full track and its outline first. The progress fill then
            // spans from the horizontal middle of the view to the thumb, so it grows left or right
            // of center with the value's sign.
            trackRect.set(trackStart, top, trackEnd , bottom);
            canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
            canvas.drawRoundRect(trackRect, radius, radius, strokePaint);
            trackRect.set(canvas.getWidth() / 2f, top, progressX + 1, bottom);
            canvas.drawRoundRect(trackRect, radius, radius, progressPaint);
        } else if (rtl) {
            // Right-to-left: the filled part runs from the thumb to trackEnd, and the unfilled
            // part from trackStart to the thumb is drawn after it.
            trackRect.set(progressX, top, trackEnd, bottom);
            canvas.drawRoundRect(trackRect, radius, radius, progressPaint);
            trackRect.set(trackStart, top, progressX + 1, bottom);
            canvas.drawRoundRect(trackRect, ResourceUtils.dpToPxFloat(8.0F), ResourceUtils.dpToPxFloat(8.0F), trackPaint);
            canvas.drawRoundRect(trackRect, ResourceUtils.dpToPxFloat(8.0F), ResourceUtils.dpToPxFloat(8.0F), strokePaint);
        } else {
            // Left-to-right: the progress fill runs from trackStart to the thumb, then the
            // remaining track rectangle and its outline are drawn.
            trackRect.set(trackStart, top, progressX + 1, bottom);
            canvas.drawRoundRect(trackRect, radius, radius, progressPaint);
            trackRect.set(trackEnd, top, progressX + 1, bottom);
            canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
            canvas.drawRoundRect(trackRect, radius, radius, strokePaint);
        }

        Bitmap thumbBitmap;
        if (isEnabled()) {
            // The first enabled draw across all instances builds the shared white thumb once.
            if (selectorBitmap == null) {
                shadowPaint.setColor(ContextCompat.getColor(AppContext.Companion.getInstance(), R.color.white));
                // The bitmap is the thumb plus padding on each side: at density 2 that is 40 + 2 *
                // 12 = 64 px square.
                selectorBitmap = Bitmap.createBitmap((int) (selectorWidth + 2 * selectorPadding),
                        (int) (selectorHeight + 2 * selectorPadding), Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(selectorBitmap);
                float shadowLeft = (bitmapCanvas.getWidth() - selectorWidth) / 2.0f;
                float shadowTop = (bitmapCanvas.getHeight() - selectorHeight) / 2.0f;
                float shadowRight = (bitmapCanvas.getWidth() + selectorWidth) / 2.0f;
                float shadowBottom = (bitmapCanvas.getHeight() + selectorHeight) / 2.0f;
                RectF shadow = new RectF(shadowLeft, shadowTop, shadowRight, shadowBottom);
                // A corner radius of half the height turns the square thumb into a circle, and its
                // shadow spreads into the padding.
                bitmapCanvas.drawRoundRect(shadow, selectorHeight / 2, selectorHeight / 2, shadowPaint);
            }
            thumbBitmap = selectorBitmap;
        } else {
            // A disabled thumb gets a fresh gray bitmap on every draw and is not cached. The
            // enabled build sets white again first, so the shared bitmap stays white.
            shadowPaint.setColor(ContextCompat.getColor(AppContext.Companion.getInstance(), R.color.smoke500));
            thumbBitmap =
                    Bitmap.createBitmap((int) (selectorWidth + 2 * selectorPadding),
                            (int) (selectorHeight + 2 * selectorPadding), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(thumbBitmap);
            float shadowLeft = (bitmapCanvas.getWidth() - selectorWidth) / 2.0f;
            float shadowTop = (bitmapCanvas.getHeight() - selectorHeight) / 2.0f;
            float shadowRight = (bitmapCanvas.getWidth() + selectorWidth) / 2.0f;
            float shadowBottom = (bitmapCanvas.getHeight() + selectorHeight) / 2.0f;
            RectF shadow = new RectF(shadowLeft, shadowTop, shadowRight, shadowBottom);
            bitmapCanvas.drawRoundRect(shadow, selectorHeight / 2, selectorHeight / 2, shadowPaint);
        }
        // Centers the thumb bitmap on progressX horizontally and on the view's height vertically.
        canvas.drawBitmap(thumbBitmap,
                progressX - thumbBitmap.getWidth() / 2,
                (getHeight() - thumbBitmap.getHeight()) / 2f,
                null);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(@NotNull MotionEvent event) {
        float eventX = event.getX();
        boolean changed = false;
        // Returning false for the down event of a disabled bar declines the whole gesture, so no
        // move or up events follow.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isEnabled()) {
                return false;
            }
            if (listener != null) {
                listener.onTouchStart(this);
            }
        }
        // Clamps x to the track ends before scaling. With trackStart 20, trackEnd 380 and x 290,
        // the fraction is 270 / 360 = 0.75.
        float scale = (Math.min(trackEnd, Math.max(trackStart, eventX)) - trackStart) / (trackEnd - trackStart);
        if (rtl) {
            scale = 1 - scale;
        }
        // The cast truncates toward zero. Range 0..100 at 0.75 gives 75, and range -50..50 at
        // 0.333 gives (int) 33.3 - 50 = -17.
        int newValue = (int) ((maxValue - minValue) * scale) + minValue;
        // Only a real change causes a redraw and a listener call, so moves within one integer step
        // stay silent.
        if (progress != newValue) {
            progress = newValue;
            invalidate();
            changed = true;
        }

        if (changed && listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
        // onTouchEnd fires only for ACTION_UP, matching the onTouchStart sent on ACTION_DOWN
        // above.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onTouchEnd(this);
        }
        // Consumes every event after an accepted down, so the gesture stays with this view.
        return true;
    }

    public static final float getSelectorHeight() {
        return selectorHeight;
    }

    public static final float getSelectorWidth() {
        return selectorWidth;
    }

    public final int getProgress() {
        return progress;
    }

    /**
     * Each setter recomputes centered against the other bound, so the result depends on the pair
     * as it stands after the last call. Setting min -50 and then max 50 leaves centered true.
     */
    public final void setMaxValue(int value) {
        maxValue = value;
        centered = minValue == -value;
        invalidate();
    }

    public final void setMinValue(int value) {
        minValue = value;
        centered = value == -maxValue;
        invalidate();
    }

    public final void setListener(@NotNull SeekListener listener) {
        this.listener = listener;
    }

    /**
     * The value is stored as given, with no clamping. With notifyListener set, onProgressChanged
     * (fromUser false) and onTouchEnd are both called even when the value did not change.
     */
    public final void setProgress(int newProgress, boolean notifyListener) {
        if (progress != newProgress) {
            progress = newProgress;
            invalidate();
        }
        if (listener != null && notifyListener) {
            listener.onProgressChanged(this, newProgress, false);
            listener.onTouchEnd(this);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Excludes the whole view from system edge gestures, so a drag near a screen edge moves
        // the slider instead of starting back navigation.
        bounds.set(0, 0, getWidth(), getHeight());
        ViewCompat.setSystemGestureExclusionRects(this, exclusionRects);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Per touch the order is onTouchStart on down, onProgressChanged with fromUser true for each
     * value change, then onTouchEnd on up. setProgress can also report, with fromUser false.
     */
    public interface SeekListener {
        void onProgressChanged(@NotNull CustomSeekBar seekBar, int progres, boolean fromUser);
        void onTouchStart(@NotNull CustomSeekBar seekBar);
        void onTouchEnd(@NotNull CustomSeekBar seekBar);
    }
}
