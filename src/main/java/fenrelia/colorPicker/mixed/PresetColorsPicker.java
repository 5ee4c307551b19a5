/*
 * A 6-by-2 grid of twelve fixed preset colours drawn as outlined circles. A touch-down picks the
 * cell under the finger, stores its colour as selected, tells the listener and redraws. onMeasure
 * sets the height from the width so cells are square, and onDraw lays out circles in square cells
 * using the smaller cell side. A white ring marks the selected cell, but only when gapSize is
 * above zero.
 */
package fenrelia.colorPicker.mixed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import fenrelia.iconpackstudio.revanced.R;

public class PresetColorsPicker extends View {

    static final int[] PRESET_COLORS = {
            0xFF000000, // black
            0xFFB81CC4, // magenta
            0xFFF43636, // red
            0xFFFF5722, // deep orange
            0xFFFF9800, // orange
            0xFFFFC107, // amber
            0xFFFFFFFF, // white
            0xFF5E3AB7, // deep purple
            0xFF216FF3, // blue
            0xFF03A9F4, // light blue
            0xFF00D4D4, // cyan
            0xFF38B13D, // green
    };

    /**
     * 0dp makes the gap 0 px, which turns off the selection ring in onDraw.
     */
    static final int gapSize = (int) (0 * Resources.getSystem().getDisplayMetrics().density);

    /**
     * Must be set before the first touch-down, because onTouchEvent calls it without a check.
     */
    ColorManagementPanel.OnColorSelectedListener listener;


    float rows = 2f;
    float columns = 6f;
    /**
     * colorAt overwrites this hue. selectedColor starts as this pure green, which is not a preset,
     * so no cell matches until a touch.
     */
    float[] hsv = new float[]{120, 1, 1};
    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int selectedColor = Color.HSVToColor(hsv);
    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF selectionBounds = new RectF();
    RectF cellBounds = new RectF();
    int inset;

    public PresetColorsPicker(Context context, AttributeSet attr) {
        super(context, attr);
        setDrawingCacheEnabled(true);
        // Each circle's radius is half the cell width minus this 4dp inset.
        inset = (int) (4 * Resources.getSystem().getDisplayMetrics().density);

        strokePaint.setStyle(Paint.Style.STROKE);
        Context themedContext = getContext();
        TypedValue value = new TypedValue();
        // Stroke colour comes from the theme attribute colorSurfaceBorder, 1dp wide.
        themedContext.getTheme().resolveAttribute(R.attr.colorSurfaceBorder, value, true);
        strokePaint.setColor(value.data);
        strokePaint.setStrokeWidth((int) (1 * Resources.getSystem().getDisplayMetrics().density));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                buildDrawingCache();
                float x = event.getX();
                float y = event.getY();
                float cellWidth = getWidth() / columns;
                float cellHeight = getHeight() / rows;

                // Cell from the touch position, e.g. width 600 and height 200 give 100 by 100
                // cells, so x 250, y 150 is column 2, row 1, index 8.
                int col = (int) (x / cellWidth);
                int row = (int) (y / cellHeight);
                int index = (int) (row * columns + col);
                // Indices of 12 or more give 0, so the selection becomes a colour no cell has.
                selectedColor = colorAt(index);
                destroyDrawingCache();
                listener.onColorSelected(selectedColor);
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the preset for indices below 12 and 0 otherwise; it also sets hsv's hue to 30
     * degrees per index, e.g. index 4 gives 120.
     */
    public Integer colorAt(int index) {
        if (index < 12) {
            hsv[0] = (360 / (columns * rows)) * index;
            return PRESET_COLORS[index];
        }

        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are laid out as squares of the smaller side; cellWidth and cellHeight split the
        // size less one gap.
        float cellWidth = (getWidth() - gapSize) / columns;
        float cellHeight = (getHeight() - gapSize) / rows;
        selectionBounds.set(0, 0, 0, 0);
        float width = Math.min(cellHeight, cellWidth);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                fillPaint.setColor(colorAt((int) (y * columns + x)));
                // Square cell at column x and row y, offset by half the gap.
                cellBounds.set(x * width + gapSize / 2f, y * width + gapSize / 2f, (x + 1) * width + gapSize / 2f, (y + 1) * width + gapSize / 2f);
                canvas.drawCircle(cellBounds.centerX(), cellBounds.centerY(), ((cellBounds.width() / 2f) - inset), fillPaint);
                canvas.drawCircle(cellBounds.centerX(), cellBounds.centerY(), ((cellBounds.width() / 2f) - inset), strokePaint);
                // Each cell's colour is compared with selectedColor; the twelve presets are
                // distinct, so at most one cell matches.
                if (colorAt((int) (y * columns + x)) == selectedColor) {
                    selectionBounds.set(x * width + gapSize / 2f, y * width + gapSize / 2f, (x + 1) * width + gapSize / 2f, (y + 1) * width + gapSize / 2f);
                }
            }
        }


        // The ring is drawn only with a positive gap; its stroke width is the gap, and its radius
        // is half of the cell width minus 1.5 gaps.
        if (selectionBounds.width() > 0 && gapSize > 0) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.WHITE);
            p.setStrokeWidth(gapSize);
            canvas.drawCircle(selectionBounds.centerX(), selectionBounds.centerY(), ((selectionBounds.width() - (0.5f * gapSize * 3)) / 2f), p);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is rows*(width-gap)/columns plus the gap, e.g. width 600 and gap 0 give 200,
        // which makes cells square; heightMeasureSpec is ignored.
        setMeasuredDimension(width, (int) ((width - gapSize) / columns * rows) + gapSize);
    }
}
