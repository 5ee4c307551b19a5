/*
 * Renders a drawable into a square bitmap of the requested size, usually clipped to a mask shape
 * with a soft drop shadow. Adaptive icons (API 26+) are wrapped in LayeredDrawable: their
 * background and foreground layers are painted onto a bitmap, and that bitmap becomes the shader
 * of the paint that fills the mask path. Non-adaptive icons are handed to IconUtils or
 * IconBitmaps, unless fitted rendering and ignoreLegacyIcon are both set; then the icon is drawn
 * padded on a palette-derived background inside the mask. drawIcon overwrites lightBackground,
 * shadowPaint and iconPaint on every call, so concurrent calls on one instance share those fields.
 */
package app.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.PathParser
import androidx.palette.graphics.Palette
import app.drawables.LayeredDrawable
import app.shape.SquircleShape
import app.launcher.IconUtils
import kotlin.math.max
import kotlin.math.roundToInt
import util.resources.dpToPx
import util.resources.isSdkAtLeast
import util.resources.withAlpha

/**
 * The context may be null and is only passed through to IconUtils, IconBitmaps and shapeConfig.
 */
class IconBitmapFactory(
    private val context: Context?,
    defaultIcon: Drawable,
) {
    /**
     * Wrapping an adaptive icon lets drawIcon read its separate layers and its inset fraction.
     */
    private val icon: Drawable = if (isSdkAtLeast(Build.VERSION_CODES.O) && defaultIcon is AdaptiveIconDrawable) {
        LayeredDrawable(defaultIcon)
    } else {
        defaultIcon
    }
    private var isAdaptive: Boolean = false
    private var lightBackground = false
    private var iconPaint: Paint? = null
    private var shadowPaint: Paint? = null

    /**
     * Icon default padding
     */
    private val paddingFraction: Float = 0.125f

    init {
        if (icon is LayeredDrawable) {
            isAdaptive = true
        }
    }

    /**
     * Uses the config's adaptive preference as allowFittedRendering, with newer and
     * ignoreLegacyIcon both false, so a non-adaptive icon here goes through
     * IconBitmaps.fitDrawable.
     */
    fun renderIcon(size: Int, shapeConfig: ShapeConfig): Bitmap {
        val withBackground = shapeConfig.isPreferAdaptive()
        shapeConfig.isOwnIconPack(context)
        val shapePath = shapeConfig.createPath()
        shapeConfig.isPreferAdaptive()
        return drawIcon(size, withBackground, false, shapePath, false)
    }

    /**
     * Draws an icon
     *
     * @param size size of icon
     * @param allowFittedRendering if true, the given shape is used as mask; otherwise a shape is
     *                picked from the icon's hash code
     * @param newer whether a non-adaptive icon is rendered with [IconUtils] instead of [IconBitmaps]
     * @param shape the shape of the icon, used when allowFittedRendering is true
     * @param ignoreLegacyIcon together with allowFittedRendering, draws a non-adaptive icon
     *                on a background colour inside the shape
     *
     * @return the bitmap of the icon
     */
    fun drawIcon(
        size: Int,
        allowFittedRendering: Boolean,
        newer: Boolean,
        shape: Path,
        ignoreLegacyIcon: Boolean
    ): Bitmap {

        // Rejected up front because every bitmap below is created with this size as its width and
        // height.
        if (size < 1) {
            throw IllegalArgumentException("Size must be bigger than 0")
        }
        // A non-adaptive icon is drawn on a background inside the mask only when both flags are
        // set.
        val shouldFitDrawable = allowFittedRendering && ignoreLegacyIcon
        var iconBackground = 0
        lightBackground = false
        // The blur grows with size, 2 px per 64: a 128 px icon gets a 4 px shadow blur.
        val shadowRadius = size.toFloat() * 2 / 64f
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = withAlpha(Color.BLACK, 0.2f)
        }
        if (shadowRadius > 0) {
            // Blunt the shadow's edges
            shadowPaint!!.maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL)
        }
        // Receives the icon artwork; it later becomes the texture that fills the mask path.
        val shaderBitmap: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val shaderCanvas = Canvas(shaderBitmap)
        if (icon is LayeredDrawable) {
            val insetFraction = icon.insetFraction
            val outlineStroke = 1f * size / 64
            // Without a background layer, white fills the areas the foreground leaves transparent.
            val backgroundDrawable = icon.backgroundLayer ?: ColorDrawable(Color.WHITE)
            // Layers are enlarged on every side so that their inset margin falls outside the mask.
            // For example, with size 128 and an inset fraction of 0.25: 32 - (4 + 2) = 26, giving
            // bounds of -26..154.
            val offsetPixels = (size * insetFraction - (shadowRadius + outlineStroke)).toInt()
            backgroundDrawable.setBounds(-offsetPixels, -offsetPixels, offsetPixels + size, offsetPixels + size)
            backgroundDrawable.draw(shaderCanvas)
            // Drawn after the background onto the same bitmap, so the foreground sits on top.
            icon.foregroundLayer?.let {
                val c = Canvas(shaderBitmap)
                it.setBounds(-offsetPixels, -offsetPixels, offsetPixels + size, offsetPixels + size)
                it.draw(c)
            }
            val tileMode = Shader.TileMode.CLAMP
            iconPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).also {
                it.shader = BitmapShader(shaderBitmap, tileMode, tileMode)
            }
        } else if (shouldFitDrawable) {
            // A small 48 dp sample is rendered only to feed Palette.
            var w = dpToPx(48f)
            var h = w

            val dominantColor: Int
            lightBackground = false
            if (icon.intrinsicWidth != 0 && icon.intrinsicHeight != 0) {
                val aspectRatio = icon.intrinsicWidth.toFloat() / icon.intrinsicHeight.toFloat()
                if (aspectRatio < 1f) {
                    // Taller than wide
                    h = (w / aspectRatio).toInt()
                } else if (aspectRatio > 1f) {
                    // Wider than tall
                    h = (w / aspectRatio).toInt()
                }
            }
            val srcBitmap = Bitmap.createBitmap(max(1, w), max(1, h), Bitmap.Config.ARGB_8888)
            val c = Canvas(srcBitmap)
            icon.setBounds(0, 0, w, h)
            icon.draw(c)
            val palette = Palette.Builder(srcBitmap).generate()
            // Zero means Palette found no dominant swatch.
            dominantColor = palette.getDominantColor(0)
            iconBackground = if (lightBackground) {
                if (dominantColor != 0) {
                    dominantColor
                } else {
                    Color.WHITE
                }
            } else {
                if (dominantColor != 0) {
                    // A dominant colour with luminance below 0.6 gets a white backdrop, and a
                    // brighter one gets near-black. Gray is used when there is no dominant colour.
                    if (ColorUtils.calculateLuminance(dominantColor) < 0.6.toFloat()) {
                        Color.WHITE
                    } else {
                        Color.parseColor("#FF1C1C1C")
                    }
                } else Color.GRAY
            }
            shaderCanvas.drawColor(iconBackground)
            // For example, size 128 gives 16 px of padding, so the icon occupies 16..112.
            val iconPadding = (size.toFloat() * paddingFraction).toInt()
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            icon.setBounds(iconPadding, iconPadding, size - iconPadding, size - iconPadding)
            icon.draw(shaderCanvas)
        }
        val tileMode = Shader.TileMode.CLAMP
        // CLAMP repeats edge pixels wherever the mask extends past the shader bitmap.
        iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.shader = BitmapShader(shaderBitmap, tileMode, tileMode)
        }
        // A non-adaptive icon without the fitted option returns here, with no mask or shadow.
        if (!isAdaptive && !shouldFitDrawable) {
            return if (newer) {
                IconUtils.createIconBitmap(size, context, icon)
            } else {
                IconBitmaps.fitDrawable(size, context, icon)
            }
        }

        val adaptiveBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val adaptiveCanvas = Canvas(adaptiveBitmap)

        // Without fitted rendering, one of SquircleShape.ALL_SHAPES is chosen from the icon's hash
        // code, so the same drawable object keeps the same shape.
        val maskPath: Path = if (allowFittedRendering) {
            shape
        } else {
            val shapesSet = SquircleShape.ALL_SHAPES
            val shapeIndex = (icon.hashCode() / 12) % shapesSet.size
            PathParser.createPathFromPathData(shapesSet[shapeIndex].buildPathData())
        }

        val maskPadding = 1f * size / 64
        val matrix = Matrix()
        // Treats the path as spanning 1024 units. For size 128: maskPadding 2 + shadow 4 rounds to
        // 6, 128 - 12 = 116, and the scale is 116 / 1024 ≈ 0.113.
        val iconScale =
            (size - (maskPadding + shadowRadius).roundToInt() * 2f).roundToInt() / 1024f
        matrix.setScale(iconScale, iconScale, 0f, 0f)
        // The 6 px shift in that example centres the mask and leaves a margin for the blurred
        // shadow.
        val iconShift = (maskPadding + shadowRadius).roundToInt().toFloat()
        matrix.postTranslate(iconShift, iconShift)
        maskPath.transform(matrix)
        adaptiveCanvas.save()
        // The shadow is drawn lower by maskPadding and before the fill, so it shows only below the
        // icon's edge.
        adaptiveCanvas.translate(0f, maskPadding)
        adaptiveCanvas.drawPath(maskPath, shadowPaint!!)
        adaptiveCanvas.restore()
        adaptiveCanvas.drawPath(maskPath, iconPaint!!)

        return adaptiveBitmap
    }
}
