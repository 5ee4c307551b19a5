/*
 * Draws a brightness slider: a horizontal gradient from black to value 0.9 at the current hue and
 * saturation, cut down to a thin rounded line plus a ring at the thumb. redraw paints trackBitmap,
 * builds an alpha mask in maskBitmap, then erases the gradient wherever that mask is opaque.
 * onTouchEvent maps the finger's x to hsv[2] and calls redraw. Both bitmaps come from
 * onSizeChanged, and redraw returns early until they exist.
 */
package fenrelia.colorPicker.bars;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Color Value (brightness) slider
 */
public class HSVValueSlider extends ImageView {
    /**
     * In pixels; thumbSize is the ring's diameter, and trackPadding is both the line's thickness
     * and the ring's width.
     */
    int thumbSize = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
    int trackPadding = (int) (4 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Hue and saturation tint the gradient; index 2 holds the slider position from 0 to 1.
     */
    float[] hsv = new float[]{0, 0, 1};
    private Bitmap trackBitmap, maskBitmap;

    public HSVValueSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HSVValueSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void redraw() {
        if (trackBitmap == null) return;

        // Paint the gradient
        float[] hsv = new float[3];
        hsv[0] = this.hsv[0];
        hsv[1] = this.hsv[1];
        hsv[2] = 1.0f;

        Canvas canvas = new Canvas(trackBitmap);
        Paint paint = new Paint();
        hsv[2] = 0f;
        int color1 = Color.HSVToColor(hsv);
        hsv[2] = .9f;
        int color2 = Color.HSVToColor(hsv);
        // The division is done on ints before the float conversion; at density 2, (32 + 8) / 2
        // keeps 20 px at each end so the thumb fits.
        float borderWidth = (thumbSize + trackPadding) / 2;
        // CLAMP repeats the end colours across the border strips.
        paint.setShader(new LinearGradient(borderWidth, 0, getWidth() - (borderWidth), 0, color1, color2, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, trackBitmap.getWidth(), trackBitmap.getHeight(), paint);

        // Mask the gradient to create a line
        Canvas maskCanvas = new Canvas(maskBitmap);
        // An opaque mask hides everything; the CLEAR strokes below open up the parts to keep.
        maskCanvas.drawColor(Color.BLACK);
        Paint maskPaint = new Paint();
        maskPaint.setDither(true);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(trackPadding);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskCanvas.drawLine(borderWidth, maskCanvas.getHeight() / 2,
                maskCanvas.getWidth() - (borderWidth), maskCanvas.getHeight() / 2, maskPaint);

        //Draw the thumb to mask in the middle of the slider
        float thumbXCoord = (this.hsv[2] * (maskCanvas.getWidth() - (borderWidth * 2))) + borderWidth;
        // The filled circle makes the mask opaque again under the thumb, hiding the line there;
        // the stroked CLEAR circle then reopens only its outline, leaving a ring. For example,
        // width 300, border 20 and value 0.5 put it at 0.5 × 260 + 20 = 150.
        maskCanvas.drawCircle(thumbXCoord, getHeight() / 2, thumbSize / 2, paint);
        maskCanvas.drawCircle(thumbXCoord, getHeight() / 2, thumbSize / 2, maskPaint);

        //Mask the now circular bitmap from the gradient bitmap
        Paint drawPaint = new Paint();
        // DST_OUT removes track pixels wherever the mask is opaque.
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(maskBitmap, 0, 0, drawPaint);
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        trackBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        redraw();
        setImageBitmap(trackBitmap);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float borderWidth = (thumbSize + trackPadding) / 2;
                float x = Math.max(borderWidth,
                        Math.min(trackBitmap.getWidth() - borderWidth,
                                event.getX()));
                // Maps the clamped x to 0 to 1, e.g. x 280 with width 300 and border 20 gives 260
                // / 260 = 1.
                float b = (x - borderWidth) / (trackBitmap.getWidth() - (borderWidth * 2));
                // The bitmap is rebuilt only when the position has changed.
                if (hsv[2] != b) {
                    hsv[2] = b;
                    redraw();
                    setImageBitmap(trackBitmap);
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
