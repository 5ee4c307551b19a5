/*
 * A FrameLayout clipped to a rounded outline whose shape depends on cornerMode: mode 2 rounds all
 * four corners and mode 3 rounds only the top two. Mode and radius are read from attributes in the
 * constructor. The outline provider that uses them is installed each time the view is attached to
 * a window, together with clipping to the outline.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

public class RoundedFrameLayout extends FrameLayout {
    private float cornerRadius;
    private int cornerMode;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Rect();
        new RectF();
        new Path();

        // Mode 2 is the default when the attribute is absent. The radius defaults to 0.
        cornerMode = 2;
        // Only the attribute set is passed here, so defStyleAttr affects the superclass but not
        // these two values.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedFrameLayout);
        cornerMode = a.getInt(R.styleable.RoundedFrameLayout_cornerMode, cornerMode);
        // The value is in pixels, already scaled for density.
        cornerRadius = a.getDimension(R.styleable.RoundedFrameLayout_radius, cornerRadius);
        a.recycle();

        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public final void getOutline(View view, Outline outline) {
                int width = 0;
                int height = 0;

                switch (cornerMode) {
                    case 2:
                        width = view.getWidth();
                        height = view.getHeight();
                        break;
                    case 3:
                        // the outline reaches past the bottom edge, so only the top corners are rounded
                        width = view.getWidth();
                        // For example a radius of 16 px adds 17 px, so the rounded bottom corners
                        // fall below the view and are not visible.
                        height = view.getHeight() + (int) (cornerRadius + 1.0F);
                        break;
                    default:
                        // Any other mode returns without setting a shape on the outline.
                        return;
                }

                outline.setRoundRect(0, 0, width, height, cornerRadius);
            }
        };
        this.setClipToOutline(true);
        this.setOutlineProvider(outlineProvider);
    }
}
