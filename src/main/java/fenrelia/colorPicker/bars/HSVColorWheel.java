/*
 * Draws a hue and saturation wheel with a round thumb for the colour held in hsv. onSizeChanged
 * rebuilds the wheel for each new size. It fills a coarse grid of cells, taking hue from each
 * cell's angle and saturation from its distance to the centre, then expands the grid to pixels,
 * cuts it to a circle with an alpha mask and sets it as the image. onDraw lets ImageView draw that
 * bitmap, then places the thumb by reversing the same angle and distance mapping from hsv and
 * gamma. initialize must run before onSizeChanged, because cellSize divides the bounds.
 */
package fenrelia.colorPicker.bars;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Color wheel
 */
public class HSVColorWheel extends ImageView {
    /**
     * Shared by the three thumb circles in onDraw; its colour and mask filter are set again before
     * each circle.
     */
    private Paint paint = new Paint();

    /**
     * Row-major array of bitmap colors
     */
    private int[] colors;
    /**
     * Cells per row
     */
    private int columns;
    /**
     * Cells per column
     */
    private int rows;
    /**
     * Size in pixels of each cell
     */
    private int cellSize;
    /**
     * Radius of wheel in pixels
     */
    private float radius;
    /**
     * Radius of inner solid-color region in cells
     */
    private float innerRadius;
    /**
     * Distance between inner radius and outer radius for linear
     * interpolation
     */
    private float fadeWidth;
    /**
     * Radius of thumb in pixels
     */
    private int thumbRadius;
    /**
     * Array of RGB pixels
     */
    private int[] pixels;
    /**
     * HSV float array backing the color picker
     */
    float[] hsv = new float[]{0, 0, 1};
    /**
     * Distance from the side of the image view to the main surface (the wheel),
     * allowing room for the thumb
     */
    private int thumbInset;
    /**
     * Area the wheel fills, inset by thumbInset on every side; onSizeChanged sets it and onDraw
     * uses it as the thumb's origin.
     */
    private Rect bounds;
    /**
     * Half the grid size in cells; the grid loop starts each row at minus this value, so cell
     * coordinates are centred on the wheel's middle.
     */
    private float halfSize;
    /**
     * Position of the thumb
     */
    private Point thumbPosition = new Point();
    /**
     * Exponential scaling factor between z distance from the
     * center to the channel value
     */
    float gamma = 1.5f;
    private final Context context;

    /**
     * Converts dp sizes to pixels, e.g. at density 3 cellSize is 6 px, thumbRadius 66 px and
     * thumbInset 72 px, so a thumb centred on the wheel edge still fits inside the view.
     */
    private void initialize() {
        float density = context.getResources().getDisplayMetrics().density;
        cellSize = (int) (2 * density);
        thumbRadius = (int) (22 * density);
        paint.setAntiAlias(true);
        paint.setDither(true);
        thumbInset = thumbRadius + (int) (2 * Resources.getSystem().getDisplayMetrics().density);
        // CENTER draws the bitmap unscaled in the middle; the bitmap is the view size minus twice
        // thumbInset, so it lands exactly on bounds.
        setScaleType(ScaleType.CENTER);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float angle = hsv[0] / 180f * (float) Math.PI;
        // Reverses the grid mapping: saturation was built as (d / innerRadius)^gamma, so the thumb
        // sits s^(1/gamma) of the way out, and the minus on cos and sin undoes the 180 added to
        // the hue. Hue 0 with saturation 1 puts the thumb at bounds.left, halfway down.
        thumbPosition.x = bounds.left + (int) (-Math.cos(angle) * Math.pow(hsv[1], 1f / gamma) * radius + radius);
        thumbPosition.y = bounds.top + (int) (-Math.sin(angle) * Math.pow(hsv[1], 1f / gamma) * radius + radius);
        // Alpha 255 / 5 = 51 with RGB cleared gives a translucent black for the shadow.
        paint.setColor((int) (255 * 1f / 5) << 24 | 0xffffff & ~0xffffff);
        paint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.OUTER));
        // Shadow disc drawn 2 dp lower and blurred outward only.
        canvas.drawCircle(thumbPosition.x, thumbPosition.y + (int) (2 * Resources.getSystem().getDisplayMetrics().density), thumbRadius, paint);
        paint.setColor(Color.WHITE);
        paint.setMaskFilter(null);
        // White disc; the colour disc drawn next is 4 dp smaller, which leaves a 4 dp white ring.
        canvas.drawCircle(thumbPosition.x, thumbPosition.y, thumbRadius, paint);
        paint.setColor(Color.HSVToColor(hsv));
        paint.setShadowLayer(0, 0, 0, 0);
        canvas.drawCircle(thumbPosition.x, thumbPosition.y, thumbRadius - (int) (4 * Resources.getSystem().getDisplayMetrics().density), paint);
    }

    private Bitmap wheelBitmap, maskBitmap;

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        bounds = new Rect(thumbInset, thumbInset, width - thumbInset, height - thumbInset);
        wheelBitmap = Bitmap.createBitmap(width - thumbInset * 2, height - thumbInset * 2, Bitmap.Config.ARGB_8888);
        maskBitmap = Bitmap.createBitmap(width - thumbInset * 2, height - thumbInset * 2, Bitmap.Config.ALPHA_8);
        // The mask starts fully opaque, then CLEAR punches a transparent disc into it; CLEAR
        // ignores the paint colour.
        Canvas temp = new Canvas(maskBitmap);
        Paint paint = new Paint(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        temp.drawColor(Color.BLACK);
        temp.drawCircle(maskBitmap.getWidth() / 2, maskBitmap.getHeight() / 2, maskBitmap.getWidth() / 2, paint);
        temp.save();

        radius = Math.min(bounds.width(), bounds.height()) / 2;
        // Grid size in cells, e.g. 400 px bounds with a 4 px cellSize give 100 columns and 100
        // rows.
        columns = bounds.width() / cellSize;
        rows = bounds.height() / cellSize;

        // This local radius is in cells, not pixels, and hides the field for the rest of the
        // method; with 100 cells it is 50.
        float radius = Math.min(columns, rows) / 2;
        halfSize = radius;
        innerRadius = radius;
        fadeWidth = radius - innerRadius;
        colors = new int[columns * rows];
        int[] pixels = new int[bounds.width() * bounds.height()];
        int pixelWidth = bounds.width();
        int pixelHeight = bounds.height();

        // Scratch array for building cells, so the field hsv that places the thumb is left as it
        // is.
        float[] hsv = new float[]{0, 0, 1};
        int imageX = (int) -halfSize;
        int imageY = (int) -halfSize;

        // Because the row step also runs at index 0, the first row gets y = -halfSize + 1.
        for (int cellIndex = 0; cellIndex < colors.length; cellIndex++) {
            //Select next row and reset x if necessary.
            //Otherwise increment x.
            if (cellIndex % this.columns == 0) {
                imageX = (int) -halfSize;
                imageY++;
            } else {
                imageX++;
            }

            // Distance in cells scaled by 0.9, so at the circle's edge saturation reaches 0.9^1.5
            // ≈ 0.85.
            double distance = Math.sqrt(imageX * imageX + imageY * imageY) * 0.90f;
            // atan2 gives -180 to 180 degrees; adding 180 below shifts this to 0 to 360.
            float angle = (float) (Math.atan2(imageY, imageX) / Math.PI * 180);

            hsv[0] = angle + 180;
            // A gamma above 1 keeps the centre paler, e.g. a scaled distance of half innerRadius
            // gives 0.5^1.5 ≈ 0.35.
            hsv[1] = (float) Math.pow(distance / innerRadius, this.gamma);
            int color = distance <= innerRadius ? 255 : 255 - (int) (255 * ((distance - innerRadius) / fadeWidth));
            colors[cellIndex] = Color.HSVToColor(color, hsv);
        }

        //Render image from rectified pixel array
        for (int y = 0; y < pixelWidth; y++) {
            // Each cell covers cellSize by cellSize pixels; pixels beyond the last whole cell are
            // clamped to it, e.g. with 402 px and cellSize 4, pixel 401 maps to cell 100, clamped
            // to 99.
            int d1 = y / cellSize;
            if (d1 >= this.columns) d1 = this.columns - 1;
            for (int x = 0; x < pixelHeight; x++) {
                int d2 = x / cellSize;
                if (d2 >= this.rows) d2 = this.rows - 1;
                pixels[y * pixelHeight + x] = colors[this.rows * d1 + d2];
            }
        }

        this.pixels = pixels;
        wheelBitmap.setPixels(pixels, 0, pixelWidth, 0, 0, pixelWidth, pixelHeight);

        invalidate();

        // Mask the bitmap with to create a circle
        temp = new Canvas(wheelBitmap);
        Paint maskPaint = new Paint();
        // DST_OUT keeps wheel pixels only where the mask is transparent, erasing everything
        // outside the disc.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        temp.drawBitmap(maskBitmap, 0, 0, maskPaint);
        temp.save();
        invalidate();
        setImageBitmap(wheelBitmap);
    }

    public HSVColorWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialize();
    }

    public HSVColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller of the two spec sizes whatever their mode, so the view and the wheel
        // are square.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN makes Android deliver the later MOVE events; both only
        // redraw the thumb from the current hsv.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
