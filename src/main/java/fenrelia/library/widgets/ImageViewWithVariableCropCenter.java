/*
 * Rounded image view that scales its drawable to fill the padded view area, as center-crop does,
 * but places the overflowing side according to horizontal and vertical center fractions read from
 * XML. updateMatrix recomputes the image matrix whenever the frame, drawable or resource changes.
 * It acts only while the scale type is MATRIX, which the constructor sets.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageViewWithVariableCropCenter extends RoundedImageView2 {
    @Nullable
    private Float horizontalCenter;
    @Nullable
    private Float verticalCenter;

    /**
     * Builds a scale-to-fill and translate matrix: the side that overflows is shifted by a
     * fraction of its overflow.
     */
    private final void updateMatrix() {
        if (getScaleType() != ImageView.ScaleType.MATRIX) return;

        Drawable d = getDrawable();
        // With no drawable there is nothing to fit, and the current matrix is kept.
        if (d == null) return;

        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        Matrix m = new Matrix();

        float scale;

        float dx = 0;
        float dy = 0;

        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Cross-multiplication compares aspect ratios without division; true when the drawable is
        // relatively wider than the view, so the height is matched and the width overflows.
        if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
            Float center = horizontalCenter;
            float horizontalCenter = center != null ? center : 0.5F;
            scale = (float)viewHeight / (float)drawableHeight;
            // Example: a 100x100 view and a 200x100 drawable give scale 1 and overflow -100. A
            // center of 0.5 shifts by -50, cropping both sides equally; 0 shows the left edge and
            // 1 the right edge.
            dx = (viewWidth - drawableWidth * scale) * horizontalCenter;
        } else {
            Float center = verticalCenter;
            // A null center falls back to 0, aligning the top edge.
            float verticalCenter = center != null ? center : 0.0F;
            scale = (float)viewWidth / (float)drawableWidth;
            dy = (viewHeight - drawableHeight * scale) * verticalCenter;
        }

        m.setScale(scale, scale);
        m.postTranslate(dx + 0.5f, dy + 0.5f);
        setImageMatrix(m);
    }

    @Override
    protected final boolean setFrame(int l, int t, int r, int b) {
        // The frame is applied first, so getWidth and getHeight in updateMatrix reflect the new
        // bounds.
        boolean a = super.setFrame(l, t, r, b);
        updateMatrix();
        return a;
    }

    @Override
    public final void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    public final void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix();
    }

    public ImageViewWithVariableCropCenter(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Set before the attributes are read, so updateMatrix has MATRIX mode from the first
        // drawable on.
        this.setScaleType(ImageView.ScaleType.MATRIX);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ImageViewWithVariableCropCenter);
        Intrinsics.checkNotNullExpressionValue(a, "context.obtainStyledAttr…ewWithVariableCropCenter)");

        float value = a.getFloat(R.styleable.ImageViewWithVariableCropCenter_horizontalCenter, 0.5F);
        boolean valid;
        // Only values above 1.0 are rejected, by throwing during construction.
        if (value <= 1.0) {
            valid = true;
        } else {
            valid = false;
        }

        if (!valid) {
            throw new IllegalArgumentException("Value too large: Must be <= 1.0".toString());
        }

        horizontalCenter = value;
        // Vertical center uses the same 0.5 default and the same upper bound.
        value = a.getFloat(R.styleable.ImageViewWithVariableCropCenter_verticalCenter, 0.5F);
        valid = value <= 1.0;

        if (!valid) {
            throw new IllegalArgumentException("Value too large: Must be <= 1.0".toString());
        }

        verticalCenter = value;
        a.recycle();
    }
}
