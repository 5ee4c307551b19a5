/*
 * Builds an installable icon pack APK from the launcher activities on the device and reports
 * progress in a notification. startExport runs the steps in order. loadInstalledApps gives each
 * activity a numbered drawable name, makeAllIcons renders those icons in parallel into a scratch
 * folder, and makeLauncherIcon renders the pack's own icon. makeApk then unpacks a bundled
 * template, adds the images and the generated XML, and zips the result to the signed APK path.
 * Worker threads share the progress counters and the notification builder under the instance lock.
 * A companion flag stops a second export from starting while one is running.
 */
package fenrelia.iconpackstudio

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import archive.zipUsingApacheLibrary
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.revanced.R
import fenrelia.library.utils.throttleLatest
import app.iconpack.BooleanConstants
import app.iconpack.HomeActivityRef
import app.icons.AppIconizable
import app.icons.Iconizable
import app.icons.TypedIconizable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.ArrayList
import java.util.LinkedList
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import org.json.JSONObject
import org.w3c.dom.Document
import org.xml.sax.InputSource
import org.xml.sax.SAXException

/**
 * One instance holds the state of a single export run. appEntries, iconImages and iconCounter grow
 * as the run proceeds and are never cleared here. The coroutine scope is cancelled when
 * startExport finishes.
 */
class ExportService(context: AppContext) {
    val context: Context
    private val iconMaker: IconMaker
    private val iconsDir: File
    /**
     * Filled by loadInstalledApps before any icon is generated. The generateIcons workers only
     * read it, and populateAppFilter and populateDrawable read it again to name the same
     * drawables.
     */
    private val appEntries: MutableList<AppEntry>
    /**
     * Holds the iconback, iconmask and iconupon images that were actually written, so
     * appfilter.xml lists only files present in the APK.
     */
    private val iconImages: MutableList<IconImageEntry>
    private val scope: CoroutineScope
    private val notificationManager: NotificationManager
    private val apkFile: File
    /**
     * Posts the current builder state under the fixed notification id. It is wrapped by
     * throttleLatest on scope, so it stops working once scope is cancelled.
     */
    private val throttledProgressUpdate: (Unit) -> Unit
    private var iconPackConfig: IconPackConfig? = null

    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Starts at -1 because nextIconName increments before formatting, so the first name handed out
     * is ic_0000.
     */
    private var iconCounter = 0
    /**
     * Denominator of the progress bar, set in startExport once the number of app entries is known.
     */
    private var totalSteps = 0
    private var progress = 0
    /**
     * Drawable name reserved for the app drawer entry, which populateAppFilter writes as the first
     * appfilter item.
     */
    private var appDrawerDrawable: String? = null

    private class AppEntry(val item: Iconizable, val drawable: String?)
    private class IconImageEntry(val type: String, val fileName: String)

    /**
     * Creates the scratch icon folder up front, because writeIconFiles and saveBitmap open files
     * inside it without creating parent directories.
     */
    init {
        this.context = context
        iconMaker = IconMaker.getInstance(AppContext.getInstance())
        iconsDir = File(exportDir)
        appEntries = LinkedList()
        iconImages = ArrayList(10)
        iconCounter = -1
        scope = MainScope()
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        apkFile = SignedApkPaths.getSignedApkFile(context)
        if (!iconsDir.exists()) iconsDir.mkdirs()
        throttledProgressUpdate = throttleLatest(scope) {
            notificationManager.notify(
                2147483646,
                synchronized(this) { notificationBuilder!!.build() },
            )
        }
    }

    companion object {
        /** Guards against more than one export running at the same time. */
        private var isExporting = false
        /**
         * Resolved once per process from the application context: <filesDir>/exportTmp/.
         */
        private val exportDir: String = AppContext.getInstance()
            .filesDir.toString() + "/" + "exportTmp/"

    }

    object SignedApkPaths {
        /**
         * Returns the private app file named "signed". This path is where makeApk writes the zip
         * and where showFinalNotification builds a FileProvider URI from.
         */
        fun getSignedApkFile(context: ContextWrapper): File {
            return context.getFileStreamPath("signed")
        }
    }

    /**
     * Splits appEntries round-robin across at least four buckets and renders each bucket in its
     * own async child. With nChannels 4 and 10 entries, bucket 0 gets entries 0, 4 and 8, and
     * bucket 1 gets 1, 5 and 9. The children inherit the caller's dispatcher; startExport calls
     * this on Dispatchers.Default, so buckets run in parallel.
     */
    private suspend fun generateIcons(iconSize: Int) {
        var nChannels = Runtime.getRuntime().availableProcessors()
        if (nChannels < 4) nChannels = 4
        val jobs: MutableList<Deferred<Boolean>> = LinkedList()
        // coroutineScope returns only after every child has finished, so the awaits below find
        // completed jobs.
        coroutineScope {
            for (i in 0..nChannels) {
                val entries: MutableList<AppEntry> = ArrayList()
                var count = 0
                for (appEntry in appEntries) {
                    if (count++ % nChannels == i) {
                        entries.add(appEntry)
                    }
                }
                jobs.add(
                    async {
                        // A failure is caught per bucket. It is logged and reported to
                        // Crashlytics, and the rest of that bucket's entries are skipped while
                        // other buckets continue. Every job still completes with true.
                        try {
                            writeIconFiles(entries, iconSize)
                        } catch (t: Throwable) {
                            Log.e("ExportService", "APK build failed", t)
                            val crashlytics = FirebaseCrashlytics.getInstance()
                            crashlytics.log("Make apk failed!")
                            crashlytics.recordException(t)
                        }
                        true
                    }
                )
            }
        }

        // Wait for all the jobs to complete
        for (job in jobs) {
            job.await()
        }
    }

    /**
     * Renders and saves each entry's icon as a full-quality PNG, counting one progress step per
     * saved icon. An icon that cannot be generated is logged and skipped without a progress step.
     */
    private fun writeIconFiles(entries: List<AppEntry>, iconSize: Int) {
        for (entry in entries) {
            val iconizable = entry.item
            val icon: Bitmap?
            measureTimeMillis {
                icon = iconMaker.generateIconForIconizable(
                    0,
                    iconizable,
                    iconSize,
                    iconPackConfig!!
                )
            }
            if (icon == null) {
                Log.w(
                    "ExportService",
                    "makeAllIcons: no icon for " + iconizable.getLabel(context)
                )
                continue
            }
            val label = iconizable.getLabel(context)
            // The PNG base name must equal entry.drawable, because appfilter.xml and drawable.xml
            // refer to the icon by that name.
            val dest = File(iconsDir, entry.drawable + ".png")
            try {
                val outputStream: OutputStream = FileOutputStream(dest)
                icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            updateProgress(1)
        }
    }

    /**
     * Pre-increments the shared counter and zero-pads to four digits: after ic_0004 comes ic_0005.
     * Values above 9999 produce five digits. The method is not synchronized, so it is only called
     * from the sequential setup code.
     */
    private fun nextIconName(): String {
        return String.format("ic_%04d", ++iconCounter)
    }

    /**
     * Appends one item element per app entry to the root of the parsed template, naming its
     * drawable. The result becomes assets/drawable.xml.
     */
    private fun populateDrawable(doc: Document) {
        val root = doc.documentElement
        for (entry in appEntries) {
            val item = doc.createElement("item")
            item.setAttribute("drawable", entry.drawable)
            root.appendChild(item)
        }
    }

    /**
     * Writes three groups under the template's root. First comes the app drawer mapping, then one
     * component-to-drawable item per entry, then the iconback, iconmask and iconupon elements
     * whose img1 attribute names the image file.
     */
    private fun populateAppFilter(doc: Document) {
        val root = doc.documentElement
        run {
            val item = doc.createElement("item")
            item.setAttribute("component", ":LAUNCHER_ACTION_APP_DRAWER")
            item.setAttribute("drawable", appDrawerDrawable)
            root.appendChild(item)
        }
        for (entry in appEntries) {
            val item = doc.createElement("item")
            // Every entry must have a componentName. flattenToString gives package/class, so an
            // entry becomes for example ComponentInfo{com.example/com.example.Main}.
            val cn = entry.item.componentName!!
            item.setAttribute("component", "ComponentInfo{" + cn.flattenToString() + "}")
            item.setAttribute("drawable", entry.drawable)
            root.appendChild(item)
        }
        for (image in iconImages) {
            val item = doc.createElement(image.type)
            item.setAttribute("img1", image.fileName)
            root.appendChild(item)
        }
    }

    /**
     * Cancels the ongoing progress notification between two half-second pauses, then posts the
     * final one under the same id.
     */
    private suspend fun pushFinalNotification(builder: NotificationCompat.Builder) {
        delay(500)
        notificationManager.cancel(2147483646)
        delay(500)
        notificationManager.notify(2147483646, builder.build())
    }

    /**
     * Turns the progress builder into the completion notification and returns the intent it
     * launches. When BooleanConstants.TRUE holds, that intent goes to the external exporter
     * activity if that package is installed, or to ExportFinalizeActivity if not. Otherwise it
     * goes to ExportActivity with the doInstall action.
     */
    @SuppressLint("SetWorldReadable")
    private suspend fun showFinalNotification(launcherIcon: Bitmap?): Intent {
        val builder = notificationBuilder
        builder!!.setProgress(0, 0, false)
        builder.setContentTitle(context.getString(R.string.iconpack_ready))
        builder.setContentText(context.getString(R.string.tap_to_install))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Completion goes to a separate high-importance channel, while progress uses the
            // low-importance "progress" channel created in startExport.
            val channel = NotificationChannel(
                "exportationReady",
                "Exportation ready",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId("exportationReady")
        }
        // The authority is the app package plus ".provider". It must match a FileProvider declared
        // in the manifest, or getUriForFile throws.
        val apkUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider", apkFile
        )
        // ownerOnly is false, so the APK file becomes readable by every app, not just this one.
        apkFile.setReadable(true, false)
        val intent: Intent
        builder.setAutoCancel(false)
        intent = if (BooleanConstants.TRUE) {
            var exporterRevancedInstalled = true
            // getApplicationInfo throws when the package is not installed; any exception counts as
            // not installed.
            try {
                context.packageManager.getApplicationInfo(
                    "fenrelia.iconpackstudio.exporter",
                    PackageManager.GET_ACTIVITIES
                )
            } catch (e: Exception) {
                exporterRevancedInstalled = false
            }
            if (exporterRevancedInstalled) {
                val exporterIntent = Intent(Intent.ACTION_VIEW)
                exporterIntent.setData(apkUri)
                // Targets the exporter's MainActivity directly with the content URI. The
                // read-grant flag lets that activity open the file through FileProvider.
                exporterIntent.setComponent(
                    ComponentName(
                        "fenrelia.iconpackstudio.exporter",
                        "fenrelia.iconpackstudio.exporter.MainActivity"
                    )
                )
                exporterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                exporterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                exporterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                exporterIntent
            } else {
                Intent(context, ExportFinalizeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("extra_title", iconPackConfig!!.getTitle())
            }
        } else {
            Intent(context, ExportActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction("doInstall")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("filepath", apkFile.absolutePath)
                .putExtra("fileuri", apkUri.toString())
        }
        // The request code is a random value from 0 to 9. FLAG_UPDATE_CURRENT replaces the extras
        // of any matching pending intent already registered.
        val pendingIntent = PendingIntent.getActivity(
            context, (Math.random() * 10).toInt(),
            intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(R.drawable.ic_ips_24dp)
        builder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
        builder.setLargeIcon(launcherIcon)
        builder.setOngoing(false)
        pushFinalNotification(builder)
        return intent
    }

    /**
     * Runs the whole export and returns the intent to open the result, or null if another export
     * is running or the APK was not produced. The order matters: loading apps sets totalSteps,
     * icons must exist before makeApk copies iconsDir, and makeLauncherIcon must write
     * ic_launcher.png before makeApk copies it.
     */
    suspend fun startExport(iconPackConfig: IconPackConfig): Intent? {
        if (isExporting) {
            return null
        }
        isExporting = true
        try {
        this.iconPackConfig = iconPackConfig
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel("progress", "Exportation status", NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }
        // The builder is shared with updateProgress and the throttled notifier. It starts as an
        // ongoing notification with an indeterminate bar until totalSteps is known.
        notificationBuilder = NotificationCompat.Builder(context, "progress")
        notificationBuilder!!.setOngoing(true)
        notificationBuilder!!.setContentTitle(context.getString(R.string.exporting_iconpack))
        notificationBuilder!!.setSmallIcon(R.drawable.apk_building)
        notificationBuilder!!.setColor(ContextCompat.getColor(context, R.color.colorAccent))
        notificationBuilder!!.setProgress(0, 0, true)
        withContext(Dispatchers.Default) {
            loadInstalledApps(this)
        }
        // The 11 covers the non-icon steps: 1 here plus 1 + 2 + 2 + 5 in makeApk. With 40 entries
        // the bar runs to 51.
        totalSteps = appEntries.size + 11
        updateProgress(1)
        withContext(Dispatchers.Default) {
            makeAllIcons()
        }
        val launcherIcon = withContext(Dispatchers.IO) { makeLauncherIcon() }
        withContext(Dispatchers.IO) { makeApk() }
        // makeApk reports its own errors instead of throwing, and deletes a partial zip, so the
        // file's existence is the success signal.
        if (!apkFile.exists()) {
            FirebaseAnalytics.getInstance(context)
                .logEvent("error_during_export", null)
            Log.e("ExportService", "showFinalNotification: apkfile doesn't exist")
            val builder = notificationBuilder
            builder!!.setProgress(0, 0, false)
            builder.setContentTitle(context.getString(R.string.error))
            builder.setContentText("Error, cannot export icon pack")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "exportationReady",
                    "Exportation ready",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
                builder.setChannelId("exportationReady")
            }
            builder.setSmallIcon(R.drawable.ic_ips_24dp)
            builder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
            builder.setLargeIcon(launcherIcon)
            // Unlike the success notification, the error notification clears itself when tapped.
            builder.setAutoCancel(true)
            pushFinalNotification(builder)
            // Cancelling the scope ends pending throttled progress posts before isExporting is
            // released.
            scope.cancel()
            isExporting = false
            return null
        } else {
            val res = showFinalNotification(launcherIcon)
            scope.cancel()
            isExporting = false
            return res
        }
        } finally {
            isExporting = false
        }
    }

    /**
     * Writes the bitmap as a lossless PNG. An IOException is printed and swallowed, so a missing
     * file only shows up later.
     */
    private fun saveBitmap(bitmap: Bitmap, file: File) {
        try {
            val outputStream: OutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Parses the raw appfilter_template resource, adds the app filter items and serializes the
     * document to dest. Parse, IO and transform errors are printed and leave dest missing or
     * incomplete.
     */
    private fun writeAppFilterFile(dest: File) {
        try {
            val id = context.resources
                .getIdentifier("appfilter_template", "raw", context.packageName)
            val rawResource = context.resources.openRawResource(id)
            val doc = InputStreamReader(rawResource).use { reader ->
                val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                val inputSource = InputSource()
                inputSource.characterStream = reader
                builder.parse(inputSource)
            }
            populateAppFilter(doc)
            val transformerFactory =
                TransformerFactory.newInstance()
            val transformer = transformerFactory.newTransformer()
            val result = StreamResult(dest)
            val source = DOMSource(doc)
            transformer.transform(source, result)
        } catch (e: SAXException) {
            e.printStackTrace()
        } catch (e: ParserConfigurationException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: TransformerException) {
            e.printStackTrace()
        }
    }

    private fun writeDrawableFile(dest: File) {
        try {
            val resources = context.resources
            // This also starts from appfilter_template; only the items added by populateDrawable
            // differ from appfilter.xml.
            val id = resources.getIdentifier("appfilter_template", "raw", context.packageName)
            val rawResource = resources.openRawResource(id)
            val doc = InputStreamReader(rawResource).use { reader ->
                val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                val inputSource = InputSource()
                inputSource.characterStream = reader
                builder.parse(inputSource)
            }
            populateDrawable(doc)
            val transformerFactory =
                TransformerFactory.newInstance()
            val transformer = transformerFactory.newTransformer()
            val result = StreamResult(dest)
            val source = DOMSource(doc)
            transformer.transform(source, result)
        } catch (e: SAXException) {
            e.printStackTrace()
        } catch (e: ParserConfigurationException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: TransformerException) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes any previous APK so the existence check in startExport reflects this run, and
     * restarts naming at ic_0000. It then exports the first save from getSaves(true) marked as
     * exported, or returns null if there is none.
     */
    suspend fun exportWithFirstIconPack(): Intent? {
        if (apkFile.exists()) {
            apkFile.delete()
        }
        iconCounter = -1
        val db = SaveDatabase(context)
        val saves = db.getSaves(true)
        for (save in saves) {
            if (save.isExported()) {
                return startExport(IconPacksRepository.getOrCreateConfig(save, null))
            }
        }
        return null
    }

    @Synchronized
    private fun updateProgress(delta: Int) {
        progress += delta
        notificationBuilder!!.setProgress(totalSteps, progress, false)
        throttledProgressUpdate(Unit)
    }

    private suspend fun makeAllIcons() {
        // Icons are 56 dp converted with the system density; at density 3.0 that is 168 px.
        val iconSize = (Resources.getSystem().getDisplayMetrics().density * 56).toInt()
        generateIcons(iconSize)
        var icon: Bitmap?
        var dest: File
        // These three images are rendered after the app icons, so they take the names after the
        // last entry. Each consumes a name even when the image is null and nothing is written.
        run {
            // iconback
            val iconName = nextIconName()
            icon = iconMaker.getIconBack(iconSize, iconPackConfig)
            if (icon != null) {
                dest = File(iconsDir, "$iconName.png")
                saveBitmap(icon!!, dest)
                iconImages.add(IconImageEntry("iconback", iconName))
            }
        }
        run {
            // iconmask
            val iconName = nextIconName()
            icon = iconMaker.getIconMask(iconSize, iconPackConfig)
            if (icon != null) {
                dest = File(iconsDir, "$iconName.png")
                saveBitmap(icon!!, dest)
                iconImages.add(IconImageEntry("iconmask", iconName))
            }
        }
        run {
            // iconupon
            val iconName = nextIconName()
            icon = iconMaker.getIconUpon(iconSize, iconPackConfig)
            if (icon != null) {
                dest = File(iconsDir, "$iconName.png")
                saveBitmap(icon!!, dest)
                iconImages.add(IconImageEntry("iconupon", iconName))
            }
        }
        Log.d("ExportService", "makeAllIcons() end")
    }

    /**
     * Renders this app's own home activity icon at 256 px as ic_launcher.png in the scratch
     * folder. makeApk later copies it into the xxhdpi and xxxhdpi folders, and it also lands in
     * drawable-nodpi-v4 with the other icons.
     */
    private fun makeLauncherIcon(): Bitmap? {
        // Save our launcher icon, too
        val ourselfIconizable = AppIconizable("fenrelia.iconpackstudio", -1, HomeActivityRef.className)
        val icon = iconMaker.generateIconForIconizable(
            0,
            ourselfIconizable,
            256,
            iconPackConfig!!
        )
        if (icon == null) {
            return null
        }
        try {
            val dest = File(iconsDir, "ic_launcher.png")
            val outputStream: OutputStream = FileOutputStream(dest)
            icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return icon
    }

    /**
     * Unpacks the bundled template zip into cache/exploded, puts the generated icons, config and
     * XML into it, and zips it to apkFile. Any failure is logged and reported to Crashlytics and
     * not thrown, so startExport detects failure by the missing file.
     */
    private fun makeApk() {
        // Now create the .apk
        updateProgress(1)
        val cacheDir = context.cacheDir
        val templateTmp = "exploded"
        val resources = context.resources
        val unzipDest = File(cacheDir, templateTmp)
        if (unzipDest.exists()) {
            unzipDest.delete()
        }
        try {
            val id = resources.getIdentifier("template", "raw", context.packageName)
            val stream = resources.openRawResource(id)
            val zipStream = ZipInputStream(stream)
            var entry: ZipEntry?
            while (zipStream.nextEntry.also { entry = it } != null) {
                val filename = entry!!.name
                if (entry!!.isDirectory) {
                    continue
                }

                val fileoutputstream = FileUtils.openOutputStream(File(unzipDest, filename))
                IOUtils.copy(zipStream, fileoutputstream)
                IOUtils.closeQuietly(fileoutputstream)
            }
            stream.close()
            updateProgress(2)

            // Copy the images
            val drawableDir = File(
                unzipDest,
                "res/drawable-nodpi-v4"
            )
            val iconLauncher = File(iconsDir, "ic_launcher.png")
            // The template's nodpi drawable folder is removed and replaced with every file in
            // iconsDir, so only this run's PNGs remain there.
            FileUtils.deleteDirectory(drawableDir)
            assert(iconLauncher.exists())
            FileUtils.copyFile(
                iconLauncher,
                File(unzipDest, "res/drawable-xxhdpi-v4/ic_launcher.png")
            )
            FileUtils.copyFile(
                iconLauncher,
                File(unzipDest, "res/drawable-xxxhdpi-v4/ic_launcher.png")
            )
            drawableDir.mkdirs()
            FileUtils.copyDirectory(iconsDir, drawableDir)
            val config = File(unzipDest, "res/raw/config.json")
            config.delete()
            // config.json is rewritten to hold only the pack title, for example {"name":"My
            // Pack"}.
            FileUtils.writeStringToFile(
                config,
                JSONObject().put("name", iconPackConfig!!.getTitle()).toString()
            )

            // Copy the appfilter
            val appFilter = File(unzipDest, "res/raw/appfilter.xml")
            appFilter.delete()
            writeAppFilterFile(appFilter)
            // The same appfilter is shipped both as a raw resource and as an asset.
            val appFilterAssets = File(unzipDest, "assets/appfilter.xml")
            appFilterAssets.delete()
            FileUtils.copyFile(appFilter, appFilterAssets)
            val drawableAssets = File(unzipDest, "assets/drawable.xml")
            drawableAssets.delete()
            writeDrawableFile(drawableAssets)
            updateProgress(2)

            // Compress dir
            try {
                // A failed zip leaves no partial APK behind. Rethrowing sends the error to the
                // outer handler for logging.
                FileOutputStream(apkFile).use { fos -> zipUsingApacheLibrary(unzipDest, fos) }
            } catch (t: Throwable) {
                apkFile.delete()
                throw t
            }
            updateProgress(5)

            // Final cleanup
            FileUtils.deleteDirectory(iconsDir)
            FileUtils.deleteDirectory(unzipDest)
        } catch (t: Throwable) {
            Log.e("ExportService", "APK build failed", t)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("Make apk failed!")
            crashlytics.recordException(t)
        }
    }

    /**
     * Collects every launcher activity and assigns each one the next drawable name, after
     * reserving one name for the app drawer. If the query throws, the installed package count is
     * reported and the list stays empty. Two typed entries and up to two settings activities of
     * other packages follow. Names are handed out in insertion order, so the drawer is ic_0000 and
     * the first activity is ic_0001.
     */
    private fun loadInstalledApps(scope: CoroutineScope) {
        val pm = context.packageManager
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        var appList: List<ResolveInfo> = ArrayList()
        try {
            appList = pm.queryIntentActivities(mainIntent, 0)
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("installed pkgs: " + pm.getInstalledPackages(0).size)
            crashlytics.recordException(e)
        }

        appDrawerDrawable = nextIconName()
        for (resolveInfo in appList) {
            val packageName = resolveInfo.activityInfo.packageName
            val name = resolveInfo.activityInfo.name
            val appIconizable = AppIconizable(packageName, -1, name)
            val drawable = nextIconName()
            appEntries.add(AppEntry(appIconizable, drawable))

            // Interrupt the loop as soon as the job is cancelled
            if (!scope.isActive) break
        }
        appEntries.add(AppEntry(TypedIconizable(-1), nextIconName()))
        appEntries.add(
            AppEntry(
                TypedIconizable(9),
                nextIconName()
            )
        )
        // Each settings activity is added only if getApplicationInfo finds its package; any
        // exception counts as not installed.
        var appInstalled = true
        try {
            context.packageManager.getApplicationInfo("com.teslacoilsw.launcher", PackageManager.GET_ACTIVITIES)
        } catch (e: Exception) {
            appInstalled = false
        }
        if (appInstalled) {
            // Adds Nova Settings
            val drawable = nextIconName()
            appEntries.add(
                AppEntry(
                    AppIconizable(
                        "com.teslacoilsw.launcher",
                        -1,
                        "com.teslacoilsw.launcher.preferences.SettingsActivity"
                    ),
                    drawable
                )
            )
        }
        appInstalled = true
        try {
            context.packageManager.getApplicationInfo(
                "com.actionlauncher.playstore",
                PackageManager.GET_ACTIVITIES
            )
        } catch (e: Exception) {
            appInstalled = false
        }
        if (appInstalled) {
            // Adds Action Launcher Settings
            val drawable = nextIconName()
            appEntries.add(
                AppEntry(
                    AppIconizable(
                        "com.actionlauncher.playstore",
                        -1,
                        "com.actionlauncher.SettingsRootActivity"
                    ),
                    drawable
                )
            )
        }
    }
}
