/*
 * Draws a chevron that, as progress rises from 0 to 1, flattens into a line, stretches toward the
 * parent's padded width, thins and fades. updateGeometry turns progress into arm length, stroke
 * width, vertical offset and alpha. onDraw recomputes these, applies them to the paint and strokes
 * a three-point path centered in the view. Field values are in pixels except the progress
 * thresholds, which are fractions of progress.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import util.resources.ResourceUtils;

public class ArrowToSeparatorAnimatedView extends View {

    /**
     * Chevron width at progress 0: 10.5dp in pixels.
     */
    float armBase;
    /**
     * Pixels per dp, from system display metrics, for the 1dp and 2dp stroke widths.
     */
    float density;
    float armLength;
    float offset;
    float fadeStart = 0.2f; // Progress where fading starts
    float fadeEnd = 0.5f;
    float alpha; // 0..1
    float strokeWidth; // In primary pixels
    float strokeThreshold = 0.5f; // Progress where stroke width starts shrinking
    private float progress;
    float offsetEnd = 0.2f;
    /**
     * Vertical distance between the ends and the apex at progress 0: 2.8dp.
     */
    float offsetMax;
    float growthExponent = 2f; // Accelerazione della crescita (1 = lineare, >1 = accelerata)
    Paint paint;
    /**
     * 16dp, taken twice off the full-progress arm length.
     */
    private static final int PADDING = ResourceUtils.dpToPx(16);
    /**
     * The parent's left padding, read on attach and added on both sides of the width.
     */
    int paddingLeft = 0;
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        armBase = ResourceUtils.dpToPxFloat(10.5f);
        offsetMax = ResourceUtils.dpToPxFloat(2.8f);
        paint.setStrokeWidth(ResourceUtils.dpToPxFloat(1f));
        paint.setStyle(Paint.Style.STROKE);

        // A plain View skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        progress = 0f;
        invalidate();
        density = Resources.getSystem().getDisplayMetrics().density;
    }


    public ArrowToSeparatorAnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrowToSeparatorAnimatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Path path = new Path();

    private void updateGeometry() {
        int w = getWidth();

        if (progress > 0) {
            // Arm length grows as progress^growthExponent. For progress 0.5 and exponent 2, 25% of
            // the gap between armBase and (width + 2*paddingLeft - 2*PADDING) is added; at
            // progress 1 the arm spans that full target.
            armLength =
                    armBase + (float) Math.pow((progress - 0f) / (1f - 0f), growthExponent) * ((w + paddingLeft * 2) - (armBase + PADDING * 2));
        } else {
            armLength = armBase;
        }

        // Stroke width is 2dp at progress 0, shrinks linearly to 1dp at fadeEnd, and stays 1dp
        // above strokeThreshold. For example, progress 0.25 gives factor 1 - 0.25/0.5 = 0.5, so
        // 1.5dp.
        if (progress > strokeThreshold) {
            strokeWidth = density * 1f;
        } else {
            if (progress > 0f) {
                float factor = 1f - (Math.min(fadeEnd, progress) / fadeEnd);
                strokeWidth = density * (1f + factor);
            } else {
                strokeWidth = density * 2f;
            }
        }

        // Offset falls linearly from offsetMax to 0 over progress 0 to offsetEnd. For example, 0.1
        // gives 2.8dp * 0.5 = 1.4dp, and past 0.2 the path is a flat line.
        if (progress > offsetEnd) {
            offset = 0f;
        } else {
            if (progress > 0)
                offset = (offsetMax * (1 -  (progress / offsetEnd)));
            else
                offset = offsetMax;
        }

        // Alpha holds 0.54 up to fadeStart, falls linearly to 0.12 at fadeEnd, then stays there.
        // For example, 0.35 gives 0.54 - 0.15*0.42/0.3 = 0.33.
        if (progress > fadeEnd) {
            alpha = 0.12f;
        } else if (progress > fadeStart) {
            float alphaEnd = 0.54f;
            alpha = alphaEnd - (progress - fadeStart) * (alphaEnd - 0.12f) / (fadeEnd - fadeStart);
        } else
            alpha = 0.54f;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requires the parent to be a View; otherwise the cast throws.
        paddingLeft = ((View) getParent()).getPaddingLeft();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // update the arrow geometry for the current progress
        updateGeometry();

        paint.setStrokeWidth(strokeWidth);


        // Maps the 0..1 fraction to the 0..255 paint alpha, truncating; 0.54 becomes 137.
        paint.setAlpha((int) (alpha * 0xff));
        // clear the path
        path.reset();
        float y = 0;
        // Path is centered vertically in the view.
        float midY = y + getHeight() / 2f;

        // The ends sit offset below the middle and the apex offset above it (y grows downward),
        // giving an upward chevron that is straight when offset is 0. getWidth() / 2 uses integer
        // division.
        path.moveTo(getWidth() / 2 - armLength / 2f , midY + offset);
        path.lineTo(getWidth() / 2, midY - offset);
        path.lineTo(getWidth() / 2 + armLength / 2f, midY + offset);

        // draw a path
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the derived fields current for the new width; onDraw also recomputes them before
        // drawing.
        updateGeometry();
    }

}
