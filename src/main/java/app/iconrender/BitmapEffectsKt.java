/*
 * Paints visual effects directly into a caller's Android Bitmap, and holds the immutable parameter
 * objects those effects read. Every method except applyChromaticAberration first checks an enabled
 * flag or a null argument. Each one draws with a Canvas over the current pixels, using Paint
 * transfer modes, colour filters and shaders, and several use SRC_ATOP so the effect stays on
 * pixels that are already opaque. Pooled scratch bitmaps are obtained and released within the same
 * call. Each method reads and rewrites the current pixels, so the order in which a caller applies
 * them changes the result.
 */
package app.iconrender;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import bitmaps.BitmapPool;
import util.resources.ResourceUtils;

import hu.don.easylut.filter.BitmapStrategy;
import hu.don.easylut.lutimage.CoordinateToColor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapEffectsKt {
    /**
     * Lays a white fade over the bitmap that shows only where it already has pixels, and draws
     * nothing when enabled is false. The fade runs between two points that BitmapEffects derives
     * from the angle and the canvas width. The end point uses the radii multiplied by scale, so
     * scale sets how far the fade travels before it is fully transparent.
     */
    public static void drawGradientOverlay(@NotNull Bitmap bitmap, @NotNull GradientOverlayParams gradientOverlay) {
        if (gradientOverlay.isEnabled()) {
        Canvas canvas = new Canvas(bitmap);
        // The radii are truncated to whole pixels before any geometry, so 10.9 becomes 10, and the
        // scaled radii for the end point are truncated again after multiplying.
        int radiusX = (int) gradientOverlay.getRadiusX();
        int radiusY = (int) gradientOverlay.getRadiusY();
        float angle = gradientOverlay.getAngle();
        float scale = gradientOverlay.getScale();
        float opacity = gradientOverlay.getOpacity();
        boolean radial = gradientOverlay.isRadial();
        int width = canvas.getWidth();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // SRC_ATOP keeps the bitmap's own alpha: the fade tints opaque pixels and leaves
        // transparent areas transparent, so the overlay follows the icon's outline instead of
        // filling the square.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setStrokeWidth((int) (Resources.getSystem().getDisplayMetrics().density * 2.0F));
        Point start = BitmapEffects.getPointOnCircle(angle, width, radiusX, radiusY);
        Point end = BitmapEffects.getPointOnCircleInverse(angle, width, (int) (radiusX * scale), (int) (radiusY * scale));
        // Fades from white at the given opacity to fully transparent white
        Shader shader;
        // The radial flag switches to a radial fade centred on the start point.
        if (radial) {
            // The radial radius is the straight-line distance from start to end, so start (0,0)
            // and end (30,40) give 50. It is raised to at least 1 because RadialGradient rejects a
            // radius that is not positive, which happens when both points coincide.
            double dx = Math.pow(start.x - end.x, 2.0);
            int radius = (int) Math.sqrt(Math.pow(start.y - end.y, 2.0) + dx);
            // The start colour puts the opacity in the alpha byte over white: opacity 0.5 gives
            // (int)127.5 = 127, which is 0x7FFFFFFF.
            shader = new RadialGradient(start.x, start.y, Math.max(1, radius), (int) (255 * opacity) << 24 | 0xffffff,
                    0x00ffffff, Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(start.x, start.y, end.x, end.y, (int) (255 * opacity) << 24 | 0xffffff,
                    0x00ffffff, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
        paint.setDither(true);
        // Only a width-by-width square is painted, with the width used for both sides, so the
        // overlay covers the whole bitmap only when the bitmap is square. CLAMP extends the end
        // colours beyond the two gradient points.
        float side = width;
        canvas.drawRect(0.0F, 0.0F, side, side, paint);
        }
    }

    /**
     * Replaces the bitmap with two tinted, offset copies of itself. One is multiplied by the
     * chosen colour and one by a derived opposite colour, and LIGHTEN merges them so the overlap
     * keeps the brighter value of each channel. There is no enabled check, so the bitmap is always
     * redrawn.
     */
    public static void applyChromaticAberration(@NotNull Bitmap bitmap, @NotNull ColorOverlayParams params) {
        // Complementary color used for the opposite offset
        int color = params.getColor();
        // Each channel of the opposite colour is sqrt(255² − c²), so 255 maps to 0, 0 maps to 255
        // and 128 maps to (int)220.5 = 220. Alpha is taken from the chosen colour.
        int red = (int) Math.sqrt(Math.pow(255, 2) - Math.pow(Color.red(color), 2));
        int green = (int) Math.sqrt(Math.pow((255), 2) - Math.pow(Color.green(color), 2));
        int blue = (int) Math.sqrt(Math.pow((255), 2) - Math.pow(Color.blue(color), 2));

        int shadowColor = Color.argb(Color.alpha(color), red, green, blue);

        float opacity = params.getOpacity();
        float offsetX = params.getOffsetX();
        float offsetY = params.getOffsetY();
        // The copy keeps the original pixels because the bitmap itself is cleared below; both
        // shaders sample this copy and never the bitmap being drawn into.
        Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint lightPaint = new Paint();
        Paint shadowPaint = new Paint();
        lightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        lightPaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Opacity becomes the alpha byte of both filter colours, so 0.8 gives 204. MULTIPLY then
        // scales each copy's channels and alpha by that tint, so a lower opacity fades both
        // copies.
        int alpha = (int) (255 * opacity) << 24;
        lightPaint.setColorFilter(new PorterDuffColorFilter(color & 0xffffff | alpha, PorterDuff.Mode.MULTIPLY));
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        shadowPaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        shadowPaint.setColorFilter(new PorterDuffColorFilter(shadowColor & 0xffffff | alpha, PorterDuff.Mode.MULTIPLY));
        Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Canvas canvas = new Canvas(bitmap);
        // CLEAR first sets every pixel to transparent, so afterwards the bitmap holds only the two
        // tinted copies and nothing of the untinted original.
        canvas.drawPaint(clearPaint);
        // The light copy ends up shifted by (dx, dy) and the shadow copy by (-dx, 0). offsetX and
        // offsetY of 0.5 give no shift, and 0..1 spans ±5% of the size; offsetX 1 on a 192 px
        // bitmap gives dx = 9.6.
        float dx = (offsetX - 0.5F) * bitmap.getWidth() * 0.1F;
        float dy = (offsetY - 0.5F) * bitmap.getHeight() * 0.1F;
        // Translating the canvas moves the rectangle and the shader's sampling together, so each
        // drawRect paints the copy shifted by the total translation so far.
        canvas.translate(dx, dy);
        canvas.drawRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), lightPaint);
        canvas.translate(-dx * 2, -dy);
        canvas.drawRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), shadowPaint);
        canvas.translate(dx, dy);
    }

    /**
     * Draws a white highlight over one side of the bitmap. The shape is a cubic curve between two
     * points from BitmapEffects, closed along the canvas edges through three corners chosen from
     * the angle, then rotated about the centre. It is painted with SRC_ATOP at the given opacity,
     * so it shows only on existing pixels. The parameters are read before the enabled check, but
     * nothing is drawn when enabled is false.
     */
    public static void drawGlossy(@NotNull Bitmap bitmap, @NotNull GlossyParams params) {
        Canvas canvas = new Canvas(bitmap);

        float angle = params.getAngle();
        float glossWidth = params.getWidth();
        float glossHeight = params.getHeight();

        float radius = params.getRadius();
        float opacity = params.getOpacity();
        float rotation = params.getRotation();

        if (params.isEnabled()) {
            int radiusX;
            int radiusY;

            // The half-size is divided by whichever of sin or cos has the larger magnitude for
            // this angle, so the divisor never drops below about 0.707. For example, width 100 at
            // angle 60 uses sin 60 ≈ 0.866 and gives (int)57.7 = 57, while angle 0 uses cos 0 and
            // gives 50.
            if (Math.abs(angle % 180) > 45 && Math.abs(angle % 180) < 135) {
                radiusX = (int) Math.abs((glossWidth / 2) / Math.sin(Math.toRadians(angle)));
            } else {
                radiusX = (int) Math.abs((glossWidth / 2) / Math.cos(Math.toRadians(angle)));
            }

            if (Math.abs(angle % 180) > 45 && Math.abs(angle % 180) < 135) {
                radiusY = (int) Math.abs((glossHeight / 2) / Math.sin(Math.toRadians(angle)));
            } else {
                radiusY = (int) Math.abs((glossHeight / 2) / Math.cos(Math.toRadians(angle)));
            }

            int width = canvas.getWidth();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            // setAlpha has to come after setColor, because setting WHITE resets the alpha to 255;
            // the opacity is applied afterwards, so 0.3 gives alpha 76.
            paint.setAlpha((int) (255 * opacity));
            Point start = BitmapEffects.getPointOnCircle(angle, width, radiusX, radiusY);
            Point end = BitmapEffects.getPointOnCircleInverse(angle, width, radiusX, radiusY);
            Path path = new Path();
            path.moveTo(start.x, start.y);
            // The radius bends the edge of the highlight into a curve
            float curveAngle = 36 * radius;
            Point control1 = new Point();
            // The two control points leave the start and end at angles turned by curveAngle in
            // opposite directions. Radius 0 gives exactly angle − 180 and angle + 180, while
            // radius 1 turns each by 36 degrees and changes the bend of the edge.
            double angle1 = angle - 180.0F - curveAngle;
            control1.x = (int) (Math.cos(Math.toRadians(angle1)) * radiusX + start.x);
            control1.y = (int) (Math.sin(Math.toRadians(angle1)) * radiusY + start.y);
            Point control2 = new Point();
            double angle2 = angle + 180.0F + curveAngle;
            control2.x = (int) (end.x - Math.cos(Math.toRadians(angle2)) * radiusX);
            control2.y = (int) (end.y - Math.sin(Math.toRadians(angle2)) * radiusY);
            path.cubicTo(control1.x, control1.y, control2.x, control2.y, end.x, end.y);
            // Close the shape through the corners on the highlighted side
            Point cornerMiddle = new Point();
            Point cornerStart = new Point();
            Point cornerEnd = new Point();
            // Adding 3600 before the modulo maps negative angles down to −3600 into 0..360, so −45
            // becomes 315 and selects the last set of corners.
            float normalizedAngle = (angle + 3600) % 360;
            // Each quadrant names three corners of the width-by-width square in walking order, so
            // the path runs from the curve's end through them and back to the start. For example,
            // 45 degrees uses top-left, top-right, then bottom-right.
            if (normalizedAngle <= 90.0F) {
                cornerStart.set(0, 0);
                cornerMiddle.set(width, 0);
                cornerEnd.set(width, width);
            } else if (normalizedAngle > 90.0F && normalizedAngle <= 180.0F) {
                cornerStart.set(width, 0);
                cornerMiddle.set(width, width);
                cornerEnd.set(0, width);
            } else if (normalizedAngle > 180.0F && normalizedAngle <= 270.0F) {
                cornerStart.set(width, width);
                cornerMiddle.set(0, width);
                cornerEnd.set(0, 0);
            } else if (normalizedAngle > 270.0F) {
                cornerStart.set(0, width);
                cornerMiddle.set(0, 0);
                cornerEnd.set(width, 0);
            }
            path.lineTo(cornerStart.x, cornerStart.y);
            path.lineTo(cornerMiddle.x, cornerMiddle.y);
            path.lineTo(cornerEnd.x, cornerEnd.y);
            path.lineTo(start.x, start.y);
            // save and restore confine the rotation to this path and the dot. The pivot is the
            // centre, so rotation 90 turns the highlight a quarter turn around the middle.
            canvas.save();
            canvas.rotate(rotation, canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F);
            canvas.drawPath(path, paint);
            // A filled dot with a radius of 4 dp, converted with the system display density, is
            // drawn at cornerStart with the same paint, so it gets the same opacity, transfer mode
            // and rotation.
            canvas.drawCircle(cornerStart.x, cornerStart.y,
                    (int) (Resources.getSystem().getDisplayMetrics().density * 4.0F), paint);
            canvas.restore();
        }
    }

    public static void applyLut(@NotNull Bitmap bitmap, @NotNull MaskParams lut) {
        // Does nothing unless enabled and a LUT image is set.
        if (lut.isEnabled() && lut.getLutImage() != null) {
            // The builder's chained calls return the base builder type, which is why the casts are
            // needed to keep chaining. The apply-on-original strategy is selected and the value
            // returned by apply is ignored, so the LUT result has to land in the passed bitmap.
            hu.don.easylut.filter.LutFilterFromBitmap.Builder builder = new hu.don.easylut.filter.LutFilterFromBitmap.Builder();
            builder.withBitmap(lut.getLutImage());
            hu.don.easylut.filter.Filter filter = (hu.don.easylut.filter.Filter) ((hu.don.easylut.filter.LutFilterFromBitmap.Builder) ((hu.don.easylut.filter.LutFilterFromBitmap.Builder) builder
                    .withColorAxes(CoordinateToColor.Type.RGB_TO_XYZ))
                    .withStrategy(BitmapStrategy.Type.APPLY_ON_ORIGINAL_BITMAP))
                    .createFilter();
            filter.apply(bitmap);
        }
    }

    /**
     * Adds a bevel: a white strip along the top edges of the shapes and a dark strip matched to
     * the hue of color along the bottom edges. Each strip is cut from a pooled layer and drawn
     * over the bitmap at the given opacity. color only chooses the shadow shade, and nothing is
     * drawn when enabled is false.
     */
    public static void applyMaterialEdges(@NotNull Bitmap bitmap, @NotNull EmbossParams embossParams, final int color) {
        float opacity = embossParams.getOpacity();
        float depth = embossParams.getDepth();

        if (embossParams.isEnabled()) {
            Canvas canvas = new Canvas(bitmap);
            Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Paint layerPaint = new Paint();
            // The opacity sets the layer alpha for both passes, so 0.5 gives alpha 127.
            layerPaint.setAlpha((int) (opacity * 255));
            // The highlight offset is 4% of height/1.92, so a 192 px bitmap gives (int)(100 ×
            // 0.04) = 4 px.
            int highlightOffset = (int) (bitmap.getHeight() / 1.92F * 0.04);
            Bitmap layer = BitmapPool.obtain(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas layerCanvas = new Canvas(layer);
            layerCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            // DST_OUT removes from the copy every pixel covered by the bitmap shifted down by that
            // offset, which leaves only a strip along the top edges. SRC_IN then turns that strip
            // white while keeping its alpha.
            layerCanvas.drawBitmap(bitmap, 0.0F, highlightOffset, cutPaint);
            layerCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            canvas.drawBitmap(layer, 0.0F, 0.0F, layerPaint);
            // The shadow depth uses the same scale, so depth 0.04 on 192 px is also 4 px. Depth 0
            // gives no shift, so the cut below removes the whole copy and no shadow strip is left.
            int shadowOffset = (int) (bitmap.getHeight() / 1.92F * depth);
            Paint srcPaint = new Paint();
            srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // SRC overwrites the layer with the current bitmap, which already includes the
            // highlight just drawn, so the second pass starts from a fresh copy rather than the
            // white strip.
            layerCanvas.drawBitmap(bitmap, 0.0F, 0.0F, srcPaint);
            // Pick a dark shade that matches the hue of the given color
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            float saturation = hsv[1];
            // colorToHSV gives hue in 0..360 and saturation and value in 0..1. This default shade
            // stays when no branch below replaces it, for example for grey colours with a value of
            // 0.8 or less.
            int shadowColor = -14606047;
            // Below 10% saturation the colour counts as grey and only its brightness matters.
            // Otherwise the hue ranges together cover 0..360 and pick the shade; hue 120, for
            // example, falls in (62, 207].
            if (saturation < 0.1F) {
                if (hsv[2] > 0.8) {
                    shadowColor = -12434878;
                }
            } else {
                float hue = hsv[0];
                if (hue > 207.0F && hue <= 300.0F) {
                    shadowColor = -15064194;
                } else if (hue > 62.0F && hue <= 207.0F) {
                    shadowColor = -14273992;
                } else if (hue > 36.0F && hue <= 62.0F) {
                    shadowColor = -4246013;
                } else if (hue > 300.0F || hue <= 36.0F) {
                    shadowColor = -12703965;
                }
            }
            // This time the bitmap shifted up cuts the copy, which leaves a strip along the bottom
            // edges; SRC_IN then recolours that strip to the chosen shade.
            layerCanvas.drawBitmap(bitmap, 0.0F, -shadowOffset, cutPaint);
            layerCanvas.drawColor(shadowColor, PorterDuff.Mode.SRC_IN);
            canvas.drawBitmap(layer, 0.0F, 0.0F, layerPaint);
            // The pooled layer is returned only after its last draw and must not be used after
            // release.
            BitmapPool.release(layer);
        }
    }

    /**
     * When enabled, delegates to BitmapEffects.drawBlurredShadow, passing glow as given, which may
     * be null, and the radius divided by six, so 3 becomes 0.5. The final argument is 6 here and 1
     * in applyDropShadow.
     */
    public static void applyGlow(@NotNull Bitmap bitmap, @Nullable Bitmap glow, @NotNull IconRenderer.GlowParams params) {
        if (params.isEnabled()) {
            BitmapEffects.drawBlurredShadow(bitmap, glow, params.getColor(), params.getRadius() / 6f, params.getXOffset(), params.getYOffset(), 6);
        }
    }

    /**
     * Paints the shadow colour along the inside edges of the shape. A layer filled with the colour
     * has a blurred, offset copy of glow's alpha punched out of it, and the remainder is drawn
     * onto the bitmap with SRC_ATOP. The blur runs on a smaller mask that is stretched back to
     * full size, and both pooled bitmaps are released before returning.
     */
    public static void applyInnerShadow(@NotNull Bitmap bitmap, @NotNull Bitmap glow, @Nullable Bitmap blend, @NotNull IconRenderer.ShadowParams shadowParams) {
        if (shadowParams.isEnabled()) {
            int color = shadowParams.getColor();
            float radius = shadowParams.getRadius() / 6f;
            float xOffset = shadowParams.getXOffset();
            float yOffset = shadowParams.getYOffset();
            // The shadow layer matches the bitmap's size and config, and drawColor fills all of it
            // with the shadow colour before any cutting.
            Bitmap shadowLayer = BitmapPool.obtain(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas shadowCanvas = new Canvas(shadowLayer);
            shadowCanvas.drawColor(color);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Work on a downscaled copy so the blur radius never exceeds 25
            float blurRadius = bitmap.getWidth() * radius;
            float maxBlur = 25.0F;
            // scale is 1 while blurRadius is at most 25, and 25 / blurRadius otherwise. For
            // example, width 200 and a shadow radius of 1.5 give 200 × 0.25 = 50, so scale is 0.5,
            // the mask is 100 px and the blur is 25, which spans 50 again once stretched back.
            float scale = 25 / (blurRadius < 25.0F ? 25.0F : blurRadius);
            // Both sides of the scaled alpha come from the bitmap width, so the mask is square and
            // lines up only with square bitmaps. The blend alpha is sized from its own width in
            // the same way.
            Bitmap alpha = Bitmap.createScaledBitmap(glow.extractAlpha(), (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getWidth() * scale), true);
            if (blend != null) {
                blend = Bitmap.createScaledBitmap(blend.extractAlpha(), (int) (blend.getWidth() * scale),
                        (int) (blend.getWidth() * scale), true);
            }
            float scaledRadius = bitmap.getWidth() * radius;
            if (!(scaledRadius > 25.0F)) {
                maxBlur = scaledRadius;
            }
            // BlurMaskFilter accepts only a positive radius, so a zero radius draws the mask
            // without blur.
            if (maxBlur > 0.0F) {
                paint.setMaskFilter(new BlurMaskFilter(maxBlur, BlurMaskFilter.Blur.NORMAL));
            }
            Bitmap mask = BitmapPool.obtain((int) (bitmap.getWidth() * scale), (int) (bitmap.getWidth() * scale),
                    Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(mask);
            // The offsets are multiplied by scale because the mask is drawn at reduced size. At
            // scale 0.5 an offset of 10 moves the mask 5 pixels, which becomes 10 again after
            // stretching.
            maskCanvas.translate(xOffset * scale, yOffset * scale);
            // Cutting the blend's alpha out of the glow alpha leaves holes in the mask, so the
            // CLEAR step below keeps the shadow colour in those areas.
            if (blend != null) {
                Canvas alphaCanvas = new Canvas(alpha);
                Paint cutPaint = new Paint();
                cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                alphaCanvas.drawBitmap(blend, 0.0F, 0.0F, cutPaint);
            }
            maskCanvas.drawBitmap(alpha, 0.0F, 0.0F, paint);
            paint.setMaskFilter(null);
            // The blur is removed before the mask is stretched back. CLEAR then erases the shadow
            // layer wherever the mask has alpha, which leaves colour only outside the shifted,
            // blurred shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            shadowCanvas.drawBitmap(mask, null, new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()), paint);
            BitmapPool.release(mask);
            Paint atopPaint = new Paint();
            atopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            // SRC_ATOP keeps the bitmap's alpha, so the remaining colour lands only on existing
            // pixels and forms a shadow along the inner edges.
            canvas.drawBitmap(shadowLayer, 0.0F, 0.0F, atopPaint);
            BitmapPool.release(shadowLayer);
        }
    }

    /**
     * Draws bitmap over original at the top-left corner with normal blending, mapping alpha 0..1
     * to paint alpha 0..255 (0.5 gives 127). A null bitmap leaves original unchanged.
     */
    public static void overlayBitmap(@NotNull Bitmap original, @Nullable Bitmap bitmap, float alpha) {
        if (bitmap != null) {
            Canvas canvas = new Canvas(original);
            Paint paint = new Paint();
            paint.setAlpha((int) (alpha * 255));
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /**
     * Uses the same delegate as applyGlow but passes the alpha channel extracted from alpha, the
     * radius divided by six and a final argument of 1. Nothing is drawn when the shadow is
     * disabled.
     */
    public static void applyDropShadow(@NotNull Bitmap bitmap, @NotNull Bitmap alpha, @NotNull IconRenderer.ShadowParams params) {
        if (params.isEnabled()) {
            BitmapEffects.drawBlurredShadow(
                    bitmap,
                    alpha.extractAlpha(),
                    params.getColor(),
                    params.getRadius() / 6f,
                    params.getXOffset(),
                    params.getYOffset(),
                    1
            );
        }
    }

    /**
     * Fills the bitmap's existing pixels with a repeating texture tinted to one colour, and leaves
     * the bitmap unchanged when the params are null. The shader matrix scales the texture so one
     * tile spans the canvas width at scale 1, positions it according to pinned, then rotates it by
     * rotation degrees about the centre.
     */
    public static void applyTexture(@NotNull Bitmap bitmap, @Nullable TextureParams textureParams) {
        if (textureParams != null) {
            Bitmap texture = textureParams.getTexture();
            boolean pinned = textureParams.isPinned();
            float scale = textureParams.getScale();
            int color = textureParams.getColor();
            boolean filter = textureParams.isFilter();
            float rotation = textureParams.getRotation();

            Canvas canvas = new Canvas(bitmap);
            int width = canvas.getWidth();
            Shader shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            float size = width;
            // baseScale makes one tile as wide as the canvas, so a 64 px texture on a 192 px
            // canvas gives 3.
            float baseScale = size / texture.getWidth();
            if (pinned) {
                // Pinned scales about the origin, then shifts by −(scale − 1)·size/2 so that a
                // tile stays centred on the canvas. For example, size 192 and scale 2 give a 384
                // px tile shifted by −96, whose middle lands at 96.
                float totalScale = baseScale * scale;
                matrix.postScale(totalScale, totalScale, 0.0F, 0.0F);
                float offset = -(scale - 1) * size / 2.0F;
                matrix.postTranslate(offset, offset);
            } else {
                // Unpinned moves a tile's corner to the centre and scales about that same centre,
                // so four tiles meet in the middle at every scale.
                float center = size / 2.0F;
                matrix.postTranslate(center, center);
                float totalScale = scale * baseScale;
                matrix.postScale(totalScale, totalScale, center, center);
            }
            float pivot = size / 2.0F;
            matrix.postRotate(rotation, pivot, pivot);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setFilterBitmap(filter);
            // SRC_IN with the tint replaces each texel's colour with the tint but keeps the
            // texel's alpha, so the texture contributes only its shape. SRC_ATOP then keeps the
            // result inside the bitmap's existing pixels.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            paint.setShader(shader);
            // drawPaint covers the whole canvas, so the texture reaches every pixel that the
            // transfer mode lets through.
            canvas.drawPaint(paint);
        }
    }

    /**
     * Returns perceived brightness on a 0..255 scale using the standard 0.299/0.587/0.114 channel
     * weights, multiplied by alpha as a 0..1 fraction. Opaque white gives 255, opaque red about
     * 76, and any fully transparent colour 0.
     */
    public static float luminance(int c) {
        return (Color.alpha(c) / 255f) * (((0.114f * Color.blue(c)) + (0.299f * Color.red(c))) + (0.587f * Color.green(c)));
    }

    /**
     * Immutable description of a fill. As built by createFillShader, type 0 is a solid color1,
     * type 1 a linear gradient and type 2 a radial gradient from color1 to color2, with angle and
     * the two start points placing the gradient. equals and hashCode cover all seven fields.
     */
    public static final class FillParameters {
        private final int type;
        private final float angle;
        private final float opacity;
        private final int color1;
        private final float startPoint1;
        private final int color2;
        private final float startPoint2;

        @Override
        public int hashCode() {
            // Each field is folded in with a multiplier of 31, in the same order equals compares
            // them, so equal objects hash alike.
            int result = Integer.hashCode(this.type) * 31;
            result = (result + Float.hashCode(this.angle)) * 31;
            result = (result + Float.hashCode(this.opacity)) * 31;
            result = (result + Integer.hashCode(this.color1)) * 31;
            result = (result + Float.hashCode(this.startPoint1)) * 31;
            result = (result + Integer.hashCode(this.color2)) * 31;
            return Float.hashCode(this.startPoint2) + result;
        }

        public FillParameters(int type, float angle, float opacity, int color1, float startPoint1, int color2, float startPoint2) {
            this.type = type;
            this.angle = angle;
            this.opacity = opacity;
            this.color1 = color1;
            this.startPoint1 = startPoint1;
            this.color2 = color2;
            this.startPoint2 = startPoint2;
        }

        public final float getAngle() {
            return this.angle;
        }

        public final int getColor1() {
            return this.color1;
        }

        public final int getColor2() {
            return this.color2;
        }

        public final float getStartPoint1() {
            return this.startPoint1;
        }

        public final float getStartPoint2() {
            return this.startPoint2;
        }

        public final int getType() {
            return this.type;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FillParameters)) {
                return false;
            } else {
                FillParameters that = (FillParameters)other;
                if (this.type != that.type) {
                    return false;
                } else if (Float.compare(this.angle, that.angle) != 0) {
                    return false;
                } else if (Float.compare(this.opacity, that.opacity) != 0) {
                    return false;
                } else if (this.color1 != that.color1) {
                    return false;
                } else if (Float.compare(this.startPoint1, that.startPoint1) != 0) {
                    return false;
                } else if (this.color2 != that.color2) {
                    return false;
                } else {
                    return Float.compare(this.startPoint2, that.startPoint2) == 0;
                }
            }
        }

        /**
         * A fill is visible when opacity is positive and at least one colour it uses has non-zero
         * alpha. Type 0 checks only color1, while types 1 and 2 take the larger of the two alphas,
         * so a transparent color1 with an opaque color2 is visible for a gradient but not for a
         * solid fill. Any other type throws a RuntimeException.
         */
        public final boolean isVisible() {
            boolean visible = false;
            float opacityColor;
            if (this.type != 0) {
                if (this.type != 1 && this.type != 2) {
                    throw new RuntimeException("Not implemented yet");
                }

                opacityColor = Math.max((float)Color.alpha(this.color1) / 255.0F, (float)Color.alpha(this.color2) / 255.0F);
            } else {
                opacityColor = (float)Color.alpha(this.color1) / 255.0F;
            }

            if (this.opacity > 0.0F && opacityColor > 0.0F) {
                visible = true;
            }

            return visible;
        }

        @Override
        @NotNull
        public String toString() {
            return "FillParameters(type=" + this.type + ", angle=" + this.angle + ", opacity=" + this.opacity + ", color1=" + this.color1 + ", startPoint1=" + this.startPoint1 + ", color2=" + this.color2 + ", startPoint2=" + this.startPoint2 + ')';
        }
    }

    /**
     * Immutable settings read by applyTexture: the texture bitmap, pinned for how the tile is
     * centred, scale multiplying the width fit, color as the tint, filter for bitmap filtering,
     * and rotation in degrees about the centre.
     */
    public static final class TextureParams {
        @NotNull
        private final Bitmap texture;
        private final boolean pinned;
        private final float scale;
        private final int color;
        private final boolean filter;
        private final float rotation;

        public TextureParams(@NotNull Bitmap texture, boolean pinned, float scale, int color, boolean filter, float rotation) {
            this.texture = texture;
            this.pinned = pinned;
            this.scale = scale;
            this.color = color;
            this.filter = filter;
            this.rotation = rotation;
        }

        public final float getScale() {
            return this.scale;
        }

        public final int getColor() {
            return this.color;
        }

        public final float getRotation() {
            return this.rotation;
        }

        public final boolean isPinned() {
            return this.pinned;
        }

        @NotNull
        public final Bitmap getTexture() {
            return this.texture;
        }

        public final boolean isFilter() {
            return this.filter;
        }
    }

    /**
     * Immutable holder that pairs an enabled flag, a width and an alpha with a required
     * FillParameters.
     */
    public static final class LayerParams {
        private final boolean enabled;
        private final float width;
        private final float alpha;
        @NotNull
        private final FillParameters fill;

        public LayerParams(boolean enabled, float width, float alpha, @NotNull FillParameters fill) {
            this.enabled = enabled;
            this.width = width;
            this.alpha = alpha;
            this.fill = fill;
        }

        @NotNull
        public final FillParameters getFill() {
            return this.fill;
        }

        public final float getAlpha() {
            return this.alpha;
        }

        public final float getWidth() {
            return this.width;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Input to applyLut, which runs only when enabled is true and lutImage is non-null.
     */
    public static final class MaskParams {
        private final boolean enabled;
        @Nullable
        private final Bitmap lutImage;

        /**
         * The LUT image comes before the enabled flag in the arguments.
         */
        public MaskParams(@Nullable Bitmap lutImage, boolean enabled) {
            this.enabled = enabled;
            this.lutImage = lutImage;
        }

        @Nullable
        public final Bitmap getLutImage() {
            return this.lutImage;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Immutable settings for drawGlossy: angle places the highlight, width and height set its
     * reach, radius bends its edge, rotation turns it about the centre and opacity sets its alpha.
     */
    public static final class GlossyParams {
        private final boolean enabled;
        private final float rotation;
        private final float width;
        private final float height;
        private final float radius;
        private final float angle;
        private final float opacity;

        @Override
        public int hashCode() {
            // enabled contributes 1 or 0, and the remaining fields are then folded in with 31 in
            // the same order equals compares them.
            int enabledHash = this.enabled? 1: 0;
            int result = (enabledHash != 0? 1: enabledHash) * 31;
            result = (result + Float.hashCode(this.rotation)) * 31;
            result = (result + Float.hashCode(this.width)) * 31;
            result = (result + Float.hashCode(this.height)) * 31;
            result = (result + Float.hashCode(this.radius)) * 31;
            result = (result + Float.hashCode(this.angle)) * 31;
            return Float.hashCode(this.opacity) + result;
        }

        public GlossyParams(boolean enabled, float rotation, float width, float height, float radius,
                float angle, float opacity) {
            this.enabled = enabled;
            this.rotation = rotation;
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.angle = angle;
            this.opacity = opacity;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GlossyParams)) {
                return false;
            } else {
                GlossyParams that = (GlossyParams)other;
                if (this.enabled != that.enabled) {
                    return false;
                } else if (Float.compare(this.rotation, that.rotation) != 0) {
                    return false;
                } else if (Float.compare(this.width, that.width) != 0) {
                    return false;
                } else if (Float.compare(this.height, that.height) != 0) {
                    return false;
                } else if (Float.compare(this.radius, that.radius) != 0) {
                    return false;
                } else if (Float.compare(this.angle, that.angle) != 0) {
                    return false;
                } else {
                    return Float.compare(this.opacity, that.opacity) == 0;
                }
            }
        }

        @Override
        @NotNull
        public String toString() {
            return "GlossyParams(isEnabled=" + this.enabled + ", rotation=" + this.rotation + ", width=" + this.width + ", height=" + this.height + ", radius=" + this.radius + ", angle=" + this.angle + ", opacity=" + this.opacity + ')';
        }

        public final float getAngle() {
            return this.angle;
        }

        public final float getHeight() {
            return this.height;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public final float getRadius() {
            return this.radius;
        }

        public final float getRotation() {
            return this.rotation;
        }

        public final float getWidth() {
            return this.width;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    public static final class TransformParams {
        private final boolean enabled;
        private final double angle;
        private final double length;
        private final float opacity;

        public TransformParams(boolean enabled, double angle, double length, float opacity) {
            this.enabled = enabled;
            this.angle = angle;
            this.length = length;
            this.opacity = opacity;
        }

        public final double getAngle() {
            return this.angle;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public final double getLength() {
            return this.length;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Settings for applyChromaticAberration: color tints one copy, opacity scales both copies, and
     * offsetX and offsetY shift them, with 0.5 meaning no shift.
     */
    public static final class ColorOverlayParams {
        private final float opacity;
        private final int color;
        private final float offsetX;
        private final float offsetY;

        /**
         * Arguments run opacity, offsetX, offsetY, color, which differs from the field order.
         */
        public ColorOverlayParams(float opacity, float offsetX, float offsetY, int color) {
            this.opacity = opacity;
            this.color = color;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public final int getColor() {
            return this.color;
        }

        public final float getOffsetX() {
            return this.offsetX;
        }

        public final float getOffsetY() {
            return this.offsetY;
        }

        public final float getOpacity() {
            return this.opacity;
        }
    }

    /**
     * Settings for applyMaterialEdges: opacity is the alpha of both strips, and depth sets the
     * shadow strip's offset as a fraction of height/1.92.
     */
    public static final class EmbossParams {
        private final boolean enabled;
        private final float opacity;
        private final float depth;

        /**
         * Arguments run opacity, depth, enabled; the enabled flag comes last.
         */
        public EmbossParams(float opacity, float depth, boolean enabled) {
            this.enabled = enabled;
            this.opacity = opacity;
            this.depth = depth;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public final float getDepth() {
            return this.depth;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Settings for drawGradientOverlay. radiusX and radiusY are truncated to int there, and scale
     * multiplies them only for the end point.
     */
    public static final class GradientOverlayParams {
        private final boolean enabled;
        private final float scale;
        private final float opacity;
        private final float angle;
        private final boolean radial;
        private final float radiusX;
        private final float radiusY;

        public GradientOverlayParams(boolean enabled, float scale, float opacity, float angle,
                boolean radial, float radiusX, float radiusY) {
            this.enabled = enabled;
            this.scale = scale;
            this.opacity = opacity;
            this.angle = angle;
            this.radial = radial;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
        }

        public final float getAngle() {
            return this.angle;
        }

        public final float getRadiusX() {
            return this.radiusX;
        }

        public final float getRadiusY() {
            return this.radiusY;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public final float getScale() {
            return this.scale;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final boolean isRadial() {
            return this.radial;
        }
    }

    /**
     * Places a point on the line through the canvas centre in the direction of angle in degrees,
     * at startPointPerc of the way across. 0.5 is the centre, and 0 and 1 lie half a size to
     * either side; for size 100 and angle 0 they give (0, 50) and (100, 50).
     */
    private static final PointF computeGradientPoint(float angle, float startPointPerc, int size) {
        float r = (float) size / 2;
        PointF point1 = new PointF();
        point1.x = r + (float) ((size * Math.cos(Math.toRadians(angle)) * (startPointPerc - 0.5F)));
        point1.y = r + (float) ((size * Math.sin(Math.toRadians(angle)) * (startPointPerc - 0.5F)));
        return point1;
    }

    /**
     * Builds the Shader for a fill from two points computed with the shared angle. Any type other
     * than 0, 1 or 2 throws.
     */
    @NotNull
    public static Shader createFillShader(int size, @NotNull FillParameters params) {
        PointF p1 = computeGradientPoint(params.getAngle(), params.getStartPoint1(), size);
        PointF p2 = computeGradientPoint(params.getAngle(), params.getStartPoint2(), size);

        switch (params.getType()) {
            case 0:
                // A gradient from color1 to color1 paints one solid colour everywhere, since CLAMP
                // extends it past the unit line, so the computed points play no part here.
                return new LinearGradient(
                        0,
                        0,
                        1,
                        1,
                        params.getColor1(),
                        params.getColor1(),
                        Shader.TileMode.CLAMP);
            case 1:
                return new LinearGradient(
                        p1.x,
                        p1.y,
                        p2.x,
                        p2.y,
                        params.getColor1(),
                        params.getColor2(),
                        Shader.TileMode.CLAMP);
            case 2:
                // The radial radius is the distance between the two points, floored at 1 because
                // RadialGradient rejects radii that are not positive. For example, size 100, angle
                // 0 and start points 0.5 and 1 give centre (50, 50) and radius 50.
                float r = (float) ResourceUtils.distance(p1.x, p1.y, p2.x, p2.y);

                return new RadialGradient(
                        p1.x,
                        p1.y,
                        (r < 1) ? 1 : r,
                        params.getColor1(),
                        params.getColor2(),
                        Shader.TileMode.CLAMP);
            default:
                throw new RuntimeException("Unsupported gradient type");
        }
    }
}
