/*
 * Draws a round colour swatch and adds a white 3 dp ring while the view is selected.
 */
package fenrelia.colorPicker.mixed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import util.resources.ResourceUtils;

/**
 * This is a simply round view used by the picker to show a color
 */
public final class ColorView extends View {
    private final float borderWidth = ResourceUtils.dpToPxFloat(3F);
    @NotNull
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NotNull
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public ColorView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint.setFilterBitmap(true);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected final void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);

        // Only horizontal padding is used. The fill is inset by the whole border width and the
        // ring by half, because a stroke is centred on its path: width 48 px, no padding and a 3
        // px border give a fill radius of 21 and a ring at 22.5 spanning 21 to 24.
        float radius = ((getWidth() - getPaddingStart() - getPaddingEnd()) / 2F) - borderWidth;
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, radius, fillPaint);
        if (isSelected()) {
            float borderRadius = ((getWidth() - getPaddingStart() - getPaddingEnd()) / 2F) - (borderWidth / 2);
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, borderRadius, borderPaint);
        }
    }


    @Override
    public final void setSelected(boolean selected) {
        // Redraws so the ring appears or disappears at once.
        super.setSelected(selected);
        invalidate();
    }

    public final void setColor(int color) {
        // The view must redraw so the new fill colour is shown.
        fillPaint.setColor(color);
        invalidate();
    }

}
