/*
 * Paints its image through a BitmapShader onto a circle (shape 1) or rounded rectangle (shape 2),
 * with fillColor under transparent pixels; shape 0 uses ImageView's own drawing. updateShader is
 * the shared step: each image setter and size change stores or converts the bitmap, rebuilds the
 * shader, center-crops it into the view with a matrix and invalidates, so onDraw only paints
 * prepared state. The static legacyRendering flag switches instances back to ImageView's drawing,
 * and the scale type is fixed to CENTER_CROP.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.icon.IconBitmaps;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

import util.resources.ResourceUtils;

/**
 * A rounded/circle rendering image view.
 */
@Deprecated
public class RoundedImageView extends AppCompatImageView {
    /**
     * Static and public, so one value applies to every instance; it is checked at each draw and
     * image change rather than at construction.
     */
    public static Boolean legacyRendering = false;
    private static final ImageView.ScaleType FIXED_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Passed as the size argument of drawableToBitmap for resource and URI images;
     * setImageDrawable passes 48 dp instead.
     */
    private static final int COLORDRAWABLE_DIMENSION = 2;

    private final RectF innerRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint fillPaint = new Paint();
    private final Paint bitmapPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private Bitmap bitmap;
    private BitmapShader shader;

    private float radiusX;
    private float radiusY;
    /**
     * Half of the shorter side of innerRect, recomputed by updateShader.
     */
    private float circleRadius;

    private int bitmapWidth;
    private int bitmapHeight;

    private int shapeType;

    private int borderColor = Color.WHITE;
    /**
     * Painted under bitmaps with an alpha channel and on its own when there is no bitmap.
     */
    private int fillColor;

    private ColorFilter colorFilter;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The override of setScaleType never calls super, so the fixed scale type is applied here
        // directly.
        super.setScaleType(FIXED_SCALE_TYPE);

        shapeType = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView);

        // Shape 0 draws normally, 1 draws a circle and 2 a rounded rectangle.
        shapeType = a.getInt(R.styleable.RoundedImageView_shapeType, shapeType);
        radiusX = a.getDimension(R.styleable.RoundedImageView_radiusX, radiusX);
        radiusY = a.getDimension(R.styleable.RoundedImageView_radiusY, radiusY);
        fillColor = a.getColor(R.styleable.RoundedImageView_fillColor, 0);
        a.recycle();

        // Runs once the attributes are loaded; the view has no size yet, so onSizeChanged later
        // rebuilds the shader for the real dimensions.
        updateShader();

        borderColor = 0;
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
    }

    @Override
    public ScaleType getScaleType() {
        return FIXED_SCALE_TYPE;
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (legacyRendering) {
            super.onDraw(canvas);
            return;
        }

        // Shape values other than 0, 1 and 2 paint nothing.
        if (shapeType == 0) {
            super.onDraw(canvas);
        } else if (shapeType == 1) {
            if (bitmap == null) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, fillPaint);
            } else {
                // Drawing the fill first lets fillColor show through transparent pixels of the
                // image.
                if (bitmap.hasAlpha()) {
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, fillPaint);
                }
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);
            }

        } else if (shapeType == 2) {
            if (bitmap == null) {
                canvas.drawRoundRect(viewRect, radiusX, radiusY, fillPaint);
            } else {
                if (bitmap.hasAlpha()) {
                    canvas.drawRoundRect(viewRect, radiusX, radiusY, fillPaint);
                }
                canvas.drawRoundRect(viewRect, radiusX, radiusY, bitmapPaint);
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewRect, circleRadius and the shader matrix all depend on the size, so they are rebuilt
        // here.
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // In legacy mode the filter also goes to the superclass, and is still stored for the
        // shader path.
        if (legacyRendering) {
            super.setColorFilter(cf);
        }
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        bitmapPaint.setColorFilter(colorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Legacy mode hands the bitmap to ImageView and leaves the bitmap field as it was.
        if (legacyRendering) {
            super.setImageBitmap(bitmap);
            return;
        }
        this.bitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The drawable is rasterized with a 48 dp size argument; the shader paints from this
        // bitmap, not from the drawable.
        bitmap = IconBitmaps.drawableToBitmap(drawable, ResourceUtils.dpToPx(48f));
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = IconBitmaps.drawableToBitmap(getDrawable(), COLORDRAWABLE_DIMENSION);
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = IconBitmaps.drawableToBitmap(getDrawable(), COLORDRAWABLE_DIMENSION);
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP passes, and even that is not forwarded to the superclass.
        if (scaleType != FIXED_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    private void updateShader() {
        // viewRect is still null while the superclass constructor runs; the constructor calls
        // updateShader again once the fields are initialized.
        if (legacyRendering || viewRect == null) {
            return;
        }
        viewRect.set(0, 0, getWidth(), getHeight());

        if (bitmap == null) {
            shader = null;
            return;
        }

        boolean transparentChannel = bitmap.hasAlpha();

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setShader(shader);

        float strokeWidth = 0;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(strokeWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        float innerRadius = Math.min((viewRect.height() - strokeWidth) / 2f,
                (viewRect.width() - strokeWidth) / 2f);

        innerRect.set(strokeWidth, strokeWidth, viewRect.width() - strokeWidth, viewRect.height() - strokeWidth);
        // For a 200 by 120 view this gives 60.
        circleRadius = Math.min(innerRect.height() / 2f, innerRect.width() / 2f);

        float drawableRectWidth = innerRect.width();
        float drawableRectHeight = innerRect.height();
        float bitmapWidth = this.bitmapWidth;
        float bitmapHeight = this.bitmapHeight;

        if (!legacyRendering) {
            float scale;
            float dx = 0;
            float dy = 0;

            shaderMatrix.set(null);

            // center-crop the bitmap into the inner rect
            if (bitmapWidth * drawableRectHeight > drawableRectWidth * bitmapHeight) {
                scale = drawableRectHeight / bitmapHeight;
                dx = (drawableRectWidth - bitmapWidth * scale) * 0.5f;
            } else {
                // Otherwise the width fills exactly and the surplus height is split top and bottom
                // through dy.
                scale = drawableRectWidth / bitmapWidth;
                dy = (drawableRectHeight - bitmapHeight * scale) * 0.5f;
            }

            shaderMatrix.setScale(scale, scale);
            // The offsets are rounded to whole pixels by adding 0.5 and truncating, then moved to
            // innerRect's corner.
            shaderMatrix.postTranslate(
                    (int) (dx + 0.5f) + innerRect.left,
                    (int) (dy + 0.5f) + innerRect.top
            );

            shader.setLocalMatrix(shaderMatrix);
        }

        invalidate();
    }
}
