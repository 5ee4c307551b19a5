/*
 * Draws a grid preview of installed launcher apps, with each icon generated by the icon pack
 * config. generatePreview asks the package manager for launcher activities and moves the featured
 * packages to the front. It then starts one async job per grid cell. Each job builds that app's
 * icon through IconMaker and draws it onto one shared canvas under a lock, or draws a red circle
 * if it fails. After every job is awaited, the double-size bitmap is scaled down with filtering.
 * Configuration holds the grid geometry, and the companion supplies a small and a large preset.
 */
package fenrelia.iconpackstudio.editor

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import app.icons.AppIconizable
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconMaker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.LinkedList
import kotlin.math.roundToInt

/**
 * A class that can generate Preview
 */
class PreviewGenerator(
    private val context: Context,
    private val iconPackConfig: IconPackConfig,
) {
    /**
     * All sizes are in preview pixels, before scaleFactor and SUPERSAMPLING are applied.
     */
    data class Configuration(
        val previewWidth: Int = 72,
        val previewHeight: Int = 72,
        val iconSize: Int = 32,
        val iconHSpacing: Int = 4,
        val iconVSpacing: Int = 4,
        val columns: Int = 2,
        val rows: Int = 2,
    )

    /**
     * @return a preview according to [config]. The result will have a size of
     *          [Configuration.previewWidth] x [Configuration.previewHeight] multiplied by [scaleFactor]
     */
    suspend fun generatePreview(config: Configuration, scaleFactor: Float): Bitmap {
        /**
         * Sizes stay as floats so that cell positions keep sub-pixel precision. Only the bitmap
         * dimensions are truncated by toInt.
         */
        val previewWidth = config.previewWidth * SUPERSAMPLING * scaleFactor
        val previewHeight = config.previewHeight * SUPERSAMPLING * scaleFactor

        var iconSize = config.iconSize * SUPERSAMPLING * scaleFactor
        /**
         * Clamping keeps very small scale factors from asking for a zero-size icon, since
         * roundToInt of any value below 1 could give 0.
         */
        if (iconSize < 1f) iconSize = 1f
        val iconHSpacing = config.iconHSpacing * SUPERSAMPLING * scaleFactor
        val iconVSpacing = config.iconVSpacing * SUPERSAMPLING * scaleFactor

        // Query package manager
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val pkgApps = context.packageManager.queryIntentActivities(mainIntent, 0)

        // Reorder pkgApps according to featuredPackages
        val featuredApps = mutableListOf<ResolveInfo>()
        /**
         * Featured apps follow the order of featuredPackages. Only the first launcher activity of
         * each package is taken, and packages that aren't installed are skipped.
         */
        featuredPackages.forEach { pkgName ->
            pkgApps.firstOrNull {
                it.activityInfo.packageName == pkgName
            }?.let {
                featuredApps.add(it)
            }
        }
        /**
         * The featured entries are removed and then inserted at index 0, so they lead the list.
         * The other apps keep their query order.
         */
        pkgApps.removeAll(featuredApps)
        pkgApps.addAll(0, featuredApps)

        // Make bitmap
        val workingBitmap = Bitmap.createBitmap(
            previewWidth.toInt(),
            previewHeight.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(workingBitmap)

        // Draw icons
        val xStart = (previewWidth - (iconSize * config.columns + iconHSpacing * (config.columns - 1))) / 2f
        /**
         * These offsets center the grid. For the large preset at scaleFactor 1, the working size
         * is 728x564, icons are 120 and spacing is 24. That gives xStart = (728 - (480 + 72)) / 2
         * = 88 and yStart = (564 - (360 + 48)) / 2 = 78.
         */
        val yStart = (previewHeight - (iconSize * config.rows + iconVSpacing * (config.rows - 1))) / 2f

        val futures = LinkedList<Deferred<Unit>>()

        for (y in 0 until config.rows) {
            for (x in 0 until config.columns) {
                // Cells are indexed row-major as y * columns + x. The jobs run on GlobalScope, so
                // they aren't children of the caller's coroutine scope.
                futures.add(
                    GlobalScope.async {
                        // With fewer launcher activities than rows * columns, the cells past
                        // the last app stay empty.
                        val pkg = pkgApps.getOrNull(y * config.columns + x) ?: return@async
                        val iconizable = AppIconizable(
                            pkg.activityInfo.packageName,
                            -1,
                            pkg.activityInfo.name,
                        )

                        try {
                            val bitmap = generateIcon(iconSize.roundToInt(), iconizable)
                            // Jobs may run at the same time on different threads, and they all
                            // draw on one Canvas. The lock serializes the drawing.
                            synchronized(canvas) { canvas.drawBitmap(
                                bitmap,
                                xStart + (iconSize + iconHSpacing) * x,
                                yStart + (iconSize + iconVSpacing) * y,
                                null
                            ) }
                        } catch (e: Exception) {
                            // Every Exception is caught here, including the NullPointerException
                            // from the !! in generateIcon. The failed cell gets a red circle with
                            // a diameter of iconSize, centered in the cell.
                            Log.e("PreviewGenerator", "cannot generate icon", e)
                            synchronized(canvas) { canvas.drawCircle(
                                xStart + (iconSize + iconHSpacing) * x + iconSize / 2f,
                                yStart + (iconSize + iconVSpacing) * y + iconSize / 2f,
                                iconSize / 2f,
                                Paint().apply {
                                    color = Color.RED
                                },
                            ) }
                        }
                    }
                )
            }
        }

        /**
         * All cells must finish before scaling. The output size is preview size times
         * SUPERSAMPLING / 2 times scaleFactor. With SUPERSAMPLING at 2, the small preset at scale
         * 1 is drawn at 144x144 and returned at 72x72.
         */
        futures.forEach {
            it.await()
        }

        // Scale down with filtering to smooth the previews
        return Bitmap.createScaledBitmap(
            /* src = */ workingBitmap,
            /* dstWidth = */ (config.previewWidth * SUPERSAMPLING / 2f * scaleFactor).roundToInt(),
            /* dstHeight = */ (config.previewHeight * SUPERSAMPLING / 2f * scaleFactor).roundToInt(),
            /* filter = */ true
        )
    }

    /**
     * Uses the IconMaker instance obtained with AppContext rather than the constructor's context,
     * with 0 as the first argument. A null result becomes an exception.
     */
    private fun generateIcon(scaledIconSize: Int, iconizable: AppIconizable): Bitmap {
        return IconMaker.getInstance(AppContext.getInstance()).generateIconForIconizable(
            0,
            iconizable,
            scaledIconSize,
            iconPackConfig
        )!!
    }

    companion object {
        // icons are drawn at this multiple of the preview size, then scaled down
        private const val SUPERSAMPLING = 2

        /**
         * Order here decides which apps fill the first cells.
         */
        private val featuredPackages = listOf(
            "com.google.android.apps.maps",
            "com.google.android.keep",
            "org.telegram.messenger",
            "com.instagram.android",
            "com.whatsapp",
            "com.google.android.gm",
            "com.facebook.orca",
            "com.reddit.frontpage",
            "com.twitter.android",
            "com.netflix.mediaclient",
            "com.google.android.calendar",
            "com.airbnb.android",
            "com.spotify.music",
            "fenrelia.iconpackstudio",
            "com.google.android.youtube",
            "com.google.android.apps.translate",
            "com.google.android.apps.docs.editors.docs",
            "com.google.android.apps.docs.editors.sheets",
            "com.android.settings",
            "com.skype.raider",
            "jp.naver.line.android",
            "com.google.android.talk",
            "com.google.android.apps.photos",
            "com.android.vending",
            "com.ubercab",
            "com.amazon.mShop.android.shopping",
            "flipboard.app",
            "com.tripadvisor.tripadvisor",
            "com.google.android.apps.magazines",
            "com.adobe.reader",
            "com.duolingo",
            "us.zoom.videomeetings"
        )

        /**
         * At scaleFactor 1 this draws 64-pixel icons with 8-pixel gaps on a 144x144 working
         * bitmap, so xStart and yStart are both (144 - 136) / 2 = 4.
         */
        val smallPreviewConfig = Configuration(
            previewWidth = 72,
            previewHeight = 72,
            iconSize = 32,
            iconHSpacing = 4,
            iconVSpacing = 4,
            columns = 2,
            rows = 2
        )

        /**
         * Shows 12 apps in a 4x3 grid, while the small preset shows 4 apps in a 2x2 grid.
         */
        val largePreviewConfig = Configuration(
            previewWidth = 364,
            previewHeight = 282,
            iconSize = 60,
            iconHSpacing = 12,
            iconVSpacing = 12,
            columns = 4,
            rows = 3
        )
    }
}
