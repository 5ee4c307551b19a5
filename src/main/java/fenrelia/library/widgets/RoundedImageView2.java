/*
 * Clips ImageView's normal drawing to a shape chosen by the shapeType attribute: a circle, a
 * rounded rectangle, a rectangle rounded only at the top, or a plain rectangle. Because
 * useOutlineClip is true when the constructor runs, the shape is set up there as a view outline
 * with clipping on; onDraw clips with a path instead only when useOutlineClip is false.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

public class RoundedImageView2 extends AppCompatImageView {
    public static final int CIRCLE_TYPE = 1;
    public static final int ROUND_RECTANGLE_TYPE = 2;
    public static final int TRAPEZOID_TYPE = 3;
    /**
     * Used when the attribute is absent.
     */
    private int shapeType = ROUND_RECTANGLE_TYPE;
    private float cornerRadius;
    private int backgroundColor;
    /**
     * Field initializers run before the constructor body, so this is already true at the check
     * below.
     */
    boolean useOutlineClip = true;

    public RoundedImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // This reuses the RoundedImageView attribute set.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView);
        shapeType = a.getInt(R.styleable.RoundedImageView_shapeType, shapeType);

        cornerRadius = a.getDimension(R.styleable.RoundedImageView_radiusX, 0f);
        a.getDimension(R.styleable.RoundedImageView_radiusY, 0f);
        backgroundColor = a.getColor(R.styleable.RoundedImageView_fillColor, 0);

        a.recycle();
        if (useOutlineClip) {
            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // shapeType and cornerRadius are read on every outline query, so the shape
                    // follows size changes.
                    if (shapeType == CIRCLE_TYPE) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    } else if (shapeType == ROUND_RECTANGLE_TYPE) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                    } else if (shapeType == TRAPEZOID_TYPE) {
                        // The outline is made taller by the radius, rounded to the nearest pixel,
                        // so the bottom corners fall outside the view; for a 100 px view with
                        // radius 12.3 the outline is 112 px tall.
                        outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + cornerRadius + .5f), cornerRadius);
                    } else {
                        outline.setRect(0, 0, view.getWidth(), view.getHeight());
                    }
                }
            };
            setClipToOutline(true);
            setOutlineProvider(viewOutlineProvider);
        }

        new ColorDrawable(backgroundColor);
    }

    public RoundedImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!useOutlineClip) {
            // The circle's radius is half the clip width, and shape 3 falls through to a plain
            // rectangle here.
            RectF rRect = new RectF(canvas.getClipBounds());
            Path path = new Path();
            if (shapeType == CIRCLE_TYPE) {
                path.addCircle(rRect.centerX(), rRect.centerY(), rRect.width() / 2, Path.Direction.CW);
            } else if (shapeType == ROUND_RECTANGLE_TYPE) {
                path.addRoundRect(rRect, cornerRadius, cornerRadius, Path.Direction.CW);
            } else {
                path.addRect(rRect, Path.Direction.CW);
            }
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
