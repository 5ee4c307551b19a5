/*
 * Produces blurred bitmaps from the system wallpaper using RenderScript intrinsics.
 * createWallpaperBitmap reads the wallpaper drawable. When none is available on O_MR1 and later,
 * it instead paints a diagonal gradient from the wallpaper colours and returns it unblurred.
 * blurBitmap crops a small strip at the destination's aspect ratio, upscales it with a bicubic
 * resize and then blurs a copy. It creates one RenderScript context per call and destroys it at
 * the end; resizeBitmap and blur need that context alive and free their own allocations.
 */
package app.iconpack

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.renderscript.ScriptIntrinsicResize
import android.renderscript.Type
import kotlin.math.roundToInt
import util.resources.isSdkAtLeast

object WallpaperBitmaps {

    /**
     * The output allocation reuses the input's element, so its pixels match the source format
     * before being copied into an ARGB_8888 bitmap.
     */
    @JvmStatic
    fun resizeBitmap(context: Context, rs: RenderScript, bmpSource: Bitmap, destWidth: Int, destHeight: Int): Bitmap? {
        // Create the input Allocation.
        @Suppress("deprecation")
        val aIn = Allocation.createFromBitmap(rs, bmpSource)

        // Prepare the output Bitmap.
        val bmpOut = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888)

        // Create the output Allocation.
        val t = Type.createXY(rs, aIn.element, destWidth, destHeight)
        val aOut = Allocation.createTyped(rs, t)

        // Create the resize Script.
        val res = ScriptIntrinsicResize.create(rs)

        // Set the Script input and perform the resize.
        res.setInput(aIn)
        // Bicubic sampling fills every cell of the destination-sized allocation from the input.
        res.forEach_bicubic(aOut)

        // Copy the data out.
        aOut.copyTo(bmpOut)

        // Destroy RenderScript objects.
        aIn.destroy()
        // Safe to free only after copyTo, since bmpOut now holds the pixels.
        aOut.destroy()
        res.destroy()

        return bmpOut
    }

    @JvmStatic
    fun createWallpaperBitmap(context: Context, destWidth: Int, destHeight: Int): Bitmap {
        // A null result means the wallpaper could not be read as a drawable. A non-null one is
        // assumed to be a BitmapDrawable.
        val drawable = WallpaperManager.getInstance(context).peekDrawable()
        val bitmap = if (drawable != null) {
            (drawable as BitmapDrawable).bitmap
        } else {
            if (isSdkAtLeast(Build.VERSION_CODES.O_MR1)) {
                val colors = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                val bitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Missing secondary or tertiary colours fall back to the primary colour, and
                // missing colours overall fall back to black.
                val secondaryColor = colors?.secondaryColor ?: colors?.primaryColor
                val tertiaryColor = colors?.tertiaryColor ?: colors?.primaryColor
                val primaryColor = colors?.primaryColor

                val secondaryColorInt = secondaryColor?.toArgb() ?: Color.BLACK
                val tertiaryColorInt = tertiaryColor?.toArgb() ?: Color.BLACK
                val primaryColorInt = primaryColor?.toArgb() ?: Color.BLACK
                // The gradient runs from bottom-left (tertiary) through the primary colour at the
                // middle to top-right (secondary).
                val gradient = LinearGradient(
                    0f,
                    destHeight.toFloat(),
                    destWidth.toFloat(),
                    0f,
                    intArrayOf(tertiaryColorInt, primaryColorInt, secondaryColorInt),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
                val paint = Paint()
                paint.shader = gradient
                canvas.drawPaint(paint)
                // The gradient is returned as is, without blurring
                return bitmap
            } else {
                // Before O_MR1 there is no colour fallback, so the wallpaper drawable is read
                // directly.
                @Suppress("deprecation")
                (WallpaperManager.getInstance(context).drawable as BitmapDrawable).bitmap
            }
        }
        return blurBitmap(context, bitmap, destWidth, destHeight)
    }

    @JvmStatic
    fun blurBitmap(context: Context, bitmap: Bitmap, destWidth: Int, destHeight: Int): Bitmap {
        // Scales the source to 600 px tall and keeps its aspect ratio: a 1080x1920 wallpaper
        // becomes 338x600.
        val patternSize = (600 * (bitmap.width.toFloat() / bitmap.height)).roundToInt() to 600
        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, patternSize.first, patternSize.second, false)
        // A 200 px tall canvas with the destination's shape: 1080x2400 gives 90x200.
        val backgroundBmpAspectRatio = destWidth.toFloat() / destHeight
        val backgroundBmpHeight = 200
        val backgroundBmpWidth = (backgroundBmpHeight * backgroundBmpAspectRatio).roundToInt()
        val backgroundBitmap = Bitmap.createBitmap(backgroundBmpWidth, backgroundBmpHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(backgroundBitmap)
        // Horizontally centred: 338 - 90 = 248, so the pattern is drawn at x = -124.
        canvas.drawBitmap(resizedBitmap, -(resizedBitmap.width - backgroundBitmap.width) / 2f, -(resizedBitmap.height.toFloat()) / 2f, null)
        val rs = RenderScript.create(context)
        // Upscales the small crop to the full destination size; the smoothing comes mostly from
        // the blur that follows.
        val resizedBackgroundBitmap = resizeBitmap(context, rs, backgroundBitmap, destWidth, destHeight)!!
        val blurredBitmap = resizedBackgroundBitmap.copy(Bitmap.Config.ARGB_8888, true)

        // The radius is one fifth of the destination width: 1080 px gives 216.
        blur(rs, resizedBackgroundBitmap, blurredBitmap, destWidth / 5f)
        rs.destroy()
        return blurredBitmap
    }

    // Gaussian blur of input into output (same size). ScriptIntrinsicBlur takes radii up to 25, so
    // a larger radius blurs a copy scaled down by radius / 25 and scales the result back up.
    private fun blur(rs: RenderScript, input: Bitmap, output: Bitmap, radius: Float) {
        // For radius 216 the scale is 8.64: a 1080 px wide input shrinks to 125 px, is blurred at
        // radius 25 and is scaled back up. Radii up to 25 keep scale 1.
        val scale = maxOf(1f, radius / 25f)
        val small = Bitmap.createScaledBitmap(
            input,
            maxOf(1, (input.width / scale).roundToInt()),
            maxOf(1, (input.height / scale).roundToInt()),
            true
        )
        val aIn = Allocation.createFromBitmap(rs, small)
        val aOut = Allocation.createTyped(rs, aIn.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setRadius(radius / scale)
        script.setInput(aIn)
        script.forEach(aOut)
        aOut.copyTo(small)
        aIn.destroy()
        aOut.destroy()
        script.destroy()
        // Cleared first so that the drawn result, rather than earlier pixels, determines the
        // output.
        output.eraseColor(Color.TRANSPARENT)
        Canvas(output).drawBitmap(Bitmap.createScaledBitmap(small, output.width, output.height, true), 0f, 0f, null)
    }
}
