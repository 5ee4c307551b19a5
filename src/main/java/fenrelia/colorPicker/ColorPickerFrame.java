/*
 * An overlay on the photo view that shows a pipette marker at a touch point and samples the photo
 * view's pixel under it, reporting colors to an optional listener. onFinishInflate loads the idle
 * and pressed bitmaps and must run before onSizeChanged, which reads them, centres the point and
 * takes a first sample. Touches move the point within the image's displayed area, resample and
 * redraw; onDraw tilts the marker near edges and fills its circle with the sampled color. While
 * locked, the overlay neither draws nor consumes touches.
 */
package fenrelia.colorPicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;

import fenrelia.iconpackstudio.revanced.R;

import java.util.Objects;

public class ColorPickerFrame extends FrameLayout {

    private final Paint strokePaint = new Paint();
    private int touchX, touchY, centerX = 0;
    private Bitmap idleBitmap, pressedBitmap;
    private int centerY;
    private boolean touching;
    private View photoView;
    private int idleHalfWidth;
    private int pressedHalfHeight;
    private int pressedHalfWidth;
    private boolean locked = false;
    private float idleHalfHeight;
    /**
     * The diameter is truncated to whole pixels before integer halving: at density 2.75, 56dp is
     * 154px, giving a radius of 77.
     */
    private final static float pressedRadius = (int) (56 * Resources.getSystem().getDisplayMetrics().density) / 2;
    private final static int pressedLift = (int) (80 * Resources.getSystem().getDisplayMetrics().density);
    private final static int idleRadius = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
    private OnColorChangedListener listener;
    private Paint pickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint bitmapPaint = new Paint();
    private final Rect idleRect = new Rect(), pressedRect = new Rect();

    public ColorPickerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Reads the pixel at the touch point from the photo view's drawing cache and stores it as the
     * circle color; any failure, such as a point outside the cache or a missing cache, logs and
     * falls back to black without notifying the listener.
     */
    private void pickColor() {
        try {
            if (photoView == null) photoView = ((Activity) getContext()).findViewById(R.id.photo_view);
            photoView.setDrawingCacheEnabled(true);
            int pickedColor = photoView.getDrawingCache().getPixel(touchX, touchY);
            pickerPaint.setColor(pickedColor);
            photoView.setDrawingCacheEnabled(false);
            if (listener != null)
                listener.onColorPicked(pickedColor);
        } catch (Exception e) {
            Log.e("ColorPickerFrame", "pickColor: color not found", e);
            pickerPaint.setColor(Color.BLACK);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (locked) {
            return;
        }

        // Side-edge tilt uses the idle rectangle left by the previous draw: with a 60px wide
        // marker, a touch 15px from the left edge gives 50 * (1 - 15/30) = 25 degrees, mirrored to
        // -25 on the right half.
        float horizontalProtection = idleRect.width() / 2f;
        boolean isRight = touchX > getWidth() / 2;
        float horizontalFactor = isRight
                ? getWidth() - touchX
                : touchX;

        float rotation = horizontalFactor < horizontalProtection
                ? 50 * (1 - horizontalFactor / horizontalProtection) * (isRight ? -1 : 1)
                : 0;

        // Near the top of the image the marker swings toward upside-down: 20px below the top with
        // an 80px tall marker gives 180 * (1 - 0.25) = 135 degrees, replacing the edge tilt unless
        // that tilt is larger.
        if (touchY - imageBounds.top < idleRect.height()) {
            float upsideRotation = 180 * (1 - (touchY - imageBounds.top) / idleRect.height()) * (isRight ? -1 : 1);
            if (!(Math.abs(rotation) > Math.abs(upsideRotation)))
                rotation = upsideRotation;
        }

        canvas.rotate(rotation, touchX, touchY);
        float centerX, centerY, radius;
        if (!touching) {
            idleRect.set(touchX - idleHalfWidth, (int) (touchY - idleHalfHeight), touchX + idleHalfWidth,
                    (int) (touchY + idleHalfHeight));
            // Lifting by half the height minus 4dp leaves the bitmap's bottom edge 4dp below the
            // touch point, so the tip marks the sampled spot; the circle sits 5dp above the bitmap
            // centre.
            idleRect.offset(0, (int) (-(idleHalfHeight - (int) (4 * Resources.getSystem().getDisplayMetrics().density))));
            canvas.drawBitmap(idleBitmap, null, idleRect,
                    bitmapPaint);
            radius = idleRadius;
            centerX = idleRect.centerX();
            centerY = idleRect.centerY() - (int) (5 * Resources.getSystem().getDisplayMetrics().density);
        } else {
            pressedRect.set(touchX - pressedHalfWidth, touchY - pressedHalfHeight,
                    touchX + pressedHalfWidth, touchY + pressedHalfHeight);
            // The pressed marker is raised 80dp above the finger so the finger does not hide it.
            pressedRect.offset(0, -pressedLift);
            canvas.drawBitmap(pressedBitmap, null, pressedRect, bitmapPaint);
            radius = pressedRadius;
            centerX = pressedRect.centerX();
            centerY = pressedRect.centerY();
        }
        canvas.drawCircle(centerX, centerY, radius, pickerPaint);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        setWillNotDraw(false);

        idleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pipetta);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), fenrelia.iconpackstudio.revanced.R.drawable.ic_pipetta_pressed);

        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(1 * (int) Resources.getSystem().getDisplayMetrics().density);

        if (!isInEditMode()) {
            photoView = ((Activity) getContext()).findViewById(R.id.photo_view);
        } else {
            pickerPaint.setColor(Color.RED);
        }
    }

    @Override
    protected final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // Every size change moves the point back to the centre and resamples; the listener hears
        // the color here too, including the black fallback when sampling fails.
        centerX = newWidth / 2;
        centerY = newHeight / 2;
        touchX = centerX;
        touchY = centerY;

        idleHalfWidth = idleBitmap.getWidth() / 2;
        idleHalfHeight = idleBitmap.getHeight() / 2;
        pressedHalfWidth = pressedBitmap.getWidth() / 2;
        pressedHalfHeight = pressedBitmap.getHeight() / 2;

        pickColor();

        if (listener != null) {
            listener.onColorPicked(pickerPaint.getColor());
        }

        Rect photoBounds = new Rect();
        photoView.getDrawingRect(photoBounds);
        bounds = new RectF(photoBounds);
    }

    private RectF bounds, imageBounds = new RectF();

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Objects.toString(event);
        if (locked) {
            return false;
        }

        switch (event.getActionMasked()) {
            // ACTION_DOWN falls through into the move handling, so the first touch already moves
            // the point and samples.
            case MotionEvent.ACTION_DOWN:
                touching = true;
            case MotionEvent.ACTION_MOVE:
                RectF imgBounds = ((PhotoView) photoView).getDisplayRect();
                // If the displayed image is not wholly inside the view, as when zoomed in, the
                // view's drawing rectangle limits the point instead.
                imageBounds = !bounds.contains(imgBounds) ? bounds : imgBounds;
                float xx = event.getX(), yy = event.getY();
                // Each axis is checked on its own through the centre line, so sliding past one
                // edge pins that coordinate while the other keeps following the finger.
                if (imageBounds.contains(xx, centerY)) {
                    touchX = (int) xx;
                }
                if (imageBounds.contains(centerX, yy)) {
                    touchY = (int) yy;
                }
                pickColor();
                if (listener != null) {
                    event.getRawX();
                    event.getRawY();
                }
                invalidate();
                break;
            // Release reports the final color, then falls through to clear the pressed state and
            // redraw the idle marker; release and cancel both reach the default branch and return
            // false.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onColorPicked(pickerPaint.getColor());
                }
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
            default:
                return false;
        }
        return true;
    }

    public final void setColorListener(OnColorChangedListener colorPickerListener) {
        listener = colorPickerListener;
        // The new listener is called at once with the current circle color, so it starts with a
        // value before any touch.
        listener.onColorPicked(pickerPaint.getColor());
    }

    public interface OnColorChangedListener {
        void onColorPicked(int newColor);
    }


}
