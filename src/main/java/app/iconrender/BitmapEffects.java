/*
 * Stateless bitmap helpers for icon rendering: a blurred drop shadow painted behind an icon, an
 * in-place 3D rotation through android.graphics.Camera, and points on an ellipse centred in a
 * size-by-size area. Both bitmap effects change the passed bitmap in place and hand every scratch
 * bitmap they use back to BitmapPool through release before returning.
 */
package app.iconrender;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import bitmaps.BitmapPool;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapEffects {
    /**
     * Every method is static, so this instance carries no state.
     */
    @NotNull
    public static final BitmapEffects INSTANCE;

    private BitmapEffects() {}

    static {
        INSTANCE = new BitmapEffects();
    }

    /**
     * Draws the bitmap's alpha shape in the given color behind its existing pixels (DST_OVER),
     * shifted by offsetX and offsetY. The shadow is drawn passes times, so each pass darkens it,
     * and zero or less draws nothing.
     */
    public static void drawBlurredShadow(@NotNull Bitmap original, @Nullable Bitmap customShadow, int color, float blurRadius, float offsetX, float offsetY, int passes) {
        Bitmap shadow;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        if (blurRadius > 0f) {
            // Blur is capped at 25px, so the source is scaled down before blurring
            float scale = Math.min(1f, 25f / (blurRadius * original.getWidth()));
            // When a customShadow is given it supplies the shadow shape instead of the original's
            // alpha channel, and either source is scaled down by scale before blurring.
            Bitmap originalAlpha = Bitmap.createScaledBitmap((customShadow != null) ? customShadow : original.extractAlpha(), (int) (original.getWidth() * scale), (int) (original.getWidth() * scale), true);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(originalAlpha, "createScaledBitmap(\n    …       true\n            )");
            original.getWidth();
            // blurRadius is a fraction of the width: 0.5 on a 100px icon gives 50px, so scale is
            // 0.5 and the blur is capped at 25px on a 50px-wide image, matching 50px once
            // stretched back to full size.
            blurRadius = Math.min(25f, blurRadius * original.getWidth());
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

            // Pooled scratch bitmap that receives the blurred shape; the mask filter is cleared
            // afterwards so the later passes copy this already blurred shape without blurring it
            // again.
            shadow = BitmapPool.obtain((int) (original.getWidth() * scale), (int) (original.getWidth() * scale), Bitmap.Config.ARGB_8888);

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shadow, "getBitmap(\n             …g.ARGB_8888\n            )");
            new Canvas(shadow).drawBitmap(originalAlpha, 0f, 0f, paint);
            paint.setMaskFilter(null);
        } else {
            // Without blur the alpha mask is used at full size with no scaling.
            shadow = original.extractAlpha();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shadow, "original.extractAlpha()");
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        // The destination rectangle has the original's size shifted by the offsets, so a
        // downscaled shadow is stretched back up while it is drawn.
        RectF rectF = new RectF(offsetX, offsetY, original.getWidth() + offsetX, original.getHeight() + offsetY);
        Canvas canvas = new Canvas(original);
        for (int i = 0; i < passes; i++) {
            canvas.drawBitmap(shadow, null, rectF, paint);
        }

        BitmapPool.release(shadow);
    }

    public static void applyCameraRotation(@NotNull Bitmap bitmap, float rotationX, float rotationY, float rotationZ) {
        // All three angles being zero leaves the bitmap untouched and skips the pool allocation.
        if (rotationX == 0.0f && rotationY == 0.0f && rotationZ == 0.0f) {
            return;
        }

        Camera camera = new Camera();
        Matrix invertedMatrix = new Matrix();

        float centerX = bitmap.getWidth() / 2.0f;
        float centerY = bitmap.getHeight() / 2.0f;

        camera.save();
        // The camera distance grows with the bitmap width, so the perspective looks alike across
        // icon sizes.
        camera.setLocation(0.0f, 0.0f, -bitmap.getWidth() * 0.044444446f);
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.rotateZ(rotationZ);
        camera.getMatrix(invertedMatrix);

        // The translations move the centre to the origin, rotate, then move it back, so the
        // rotation pivots around the bitmap's centre.
        invertedMatrix.preTranslate(-centerX, -centerY);
        invertedMatrix.postTranslate(centerX, centerY);
        camera.restore();

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setDither(true);

        Bitmap copy = BitmapPool.obtain(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        // A snapshot is needed because the bitmap is cleared next and then redrawn from its own
        // earlier pixels.
        new Canvas(copy).drawBitmap(bitmap, 0.0f, 0.0f, null);

        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(clearPaint);
        // SRC mode writes the transformed pixels, alpha included, while areas the rotated image
        // doesn't cover stay cleared.
        canvas.drawBitmap(copy, invertedMatrix, paint);
        BitmapPool.release(copy);
    }

    @NotNull
    public static Point getPointOnCircle(float angle, int size, int radiusX, int radiusY) {
        Point point = new Point();
        // Angle is in degrees measured from the centre; angle 0, size 100, radiusX 40 gives x 90,
        // y 50, and the int casts truncate toward zero.
        point.x = (int) ((size / 2.0f) + (Math.cos(Math.toRadians(angle)) * radiusX));
        point.y = (int) ((size / 2.0f) + (Math.sin(Math.toRadians(angle)) * radiusY));
        return point;
    }

    @NotNull
    public static Point getPointOnCircleInverse(float angle, int size, int radiusX, int radiusY) {
        Point point = new Point();
        // Returns the point opposite getPointOnCircle; the same input gives x 10, y 50.
        point.x = (int) ((size / 2.0f) - (Math.cos(Math.toRadians(angle)) * radiusX));
        point.y = (int) ((size / 2.0f) - (Math.sin(Math.toRadians(angle)) * radiusY));
        return point;
    }
}
