/*
 * Loads an app activity's adaptive launcher icon by finding its icon XML and building a
 * LayeredDrawable from the background, foreground and optional monochrome layers. loadAdaptiveIcon
 * first tries findAdaptiveIconFromManifest, which reads the icon id straight from the APK manifest
 * through ManifestIconResolver. If that finds nothing, it falls back to
 * findAdaptiveIconFromPackageManager, which starts from ActivityInfo.iconResource. Both finders
 * call forceAssetConfiguration with 26 on the app's Resources while they probe, then call it again
 * with the running SDK level. The parser that comes back is walked, and each layer element becomes
 * a Drawable through getLayerDrawable.
 */
package fenrelia.library.compat

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.InflateException
import androidx.core.content.res.ResourcesCompat
import app.drawables.LayeredDrawable
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import util.resources.forceAssetConfiguration

class AppCompatIconLoader(private val context: Context) {

    /**
     * Resolves one layer element. An android:drawable reference wins; otherwise the first child
     * element is inflated as an inline drawable, and an InflateException is logged and gives null.
     */
    private fun getLayerDrawable(
            res: Resources,
            parser: XmlResourceParser,
            attrs: AttributeSet
    ): Drawable? {
        val drawableId = parser.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android",
                "drawable",
                0
        )
        if (drawableId != 0) {
            return ResourcesCompat.getDrawable(res, drawableId, null)
        }

        // The loop stops at the first END_TAG, so an empty layer such as an empty foreground
        // element returns null without reading further.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                return try {
                    Drawable.createFromXmlInner(res, parser, attrs)
                } catch (e: InflateException) {
                    Log.e("AppCompatIconLoader", "Failed to inflate layer", e)
                    null
                }
            }
        }
        return null
    }

    /**
     * Returns null when no icon XML is found or readable, or when the foreground or background
     * layer is missing; monochrome is optional. getResourcesForApplication is outside every try
     * block, so its NameNotFoundException reaches the caller.
     */
    fun loadAdaptiveIcon(ainfo: ActivityInfo): LayeredDrawable? {
        val context = this.context ?: throw IllegalStateException("Loader.with(Context) must be called before loading an icon.")
        val packageManager = context.packageManager
        val resources = packageManager.getResourcesForApplication(ainfo.packageName)
        var parser: XmlResourceParser? = null
        try {
            // The package-manager fallback runs only when the manifest lookup returns null. An
            // exception from either lookup ends resolution with a logged warning and null.
            parser = findAdaptiveIconFromManifest(ainfo, resources)
            if (parser == null) {
                parser = findAdaptiveIconFromPackageManager(ainfo, resources)
            }
        } catch (e: Exception) {
            Log.w("AppCompatIconLoader", "Cannot resolve xml parser for " + ainfo.packageName, e)
            parser = null
        }

        if (parser == null) {
            return null
        }

        var bgRes: Drawable? = null
        var fgRes: Drawable? = null
        var monoRes: Drawable? = null
        try {
            val attrs = Xml.asAttributeSet(parser)

            // Walks the whole document rather than only the root's direct children, so a later
            // element with the same layer name overwrites the earlier result.
            while (true) {
                val next = parser.next()
                if (next == XmlPullParser.END_DOCUMENT) break
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "foreground" -> fgRes = getLayerDrawable(resources, parser, attrs)
                    "background" -> bgRes = getLayerDrawable(resources, parser, attrs)
                    "monochrome" -> monoRes = getLayerDrawable(resources, parser, attrs)
                }
            }

            if (bgRes == null || fgRes == null) {
                Log.w("AppCompatIconLoader", "AdaptiveIcon found in " + ainfo.packageName + ".Missing resources! FAIL")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // parser cannot be null here because of the early return, and closing it in finally
            // releases it even when inflation throws.
            parser.close()
        }
        return if (fgRes != null && bgRes != null) LayeredDrawable(bgRes, fgRes, 0f, monoRes, 4) else null
    }

    /**
     * Finds the adaptive icon xml of the icon that the app's manifest declares for the activity.
     *
     * @param ainfo the activity info
     * @param resources the app's resources
     * @return a parser of the icon xml, or null if one cannot be found
     */
    @Synchronized
    private fun findAdaptiveIconFromManifest(ainfo: ActivityInfo, resources: Resources): XmlResourceParser? {

        val am = resources.assets

        // The configuration is put back in finally with the running SDK level. @Synchronized keeps
        // two lookups on this loader from interleaving one lookup's change with another's restore.
        forceAssetConfiguration(resources, 26)
        try {
        // A result of 0 makes getResourceTypeName throw NotFoundException, which leaves this
        // method and is caught in loadAdaptiveIcon.
        var iconId: Int = ManifestIconResolver.getIconResourceFromManifest(am, ainfo)

        var iconType: String? = resources.getResourceTypeName(iconId)
        var iconName: String? = resources.getResourceEntryName(iconId)

        // With resolveRefs set to true, getValue follows a reference chain, so an icon aliased to
        // another resource is replaced by the final target's type and name. Any failure keeps the
        // manifest entry's type and name.
        runCatching {
            val value = TypedValue()
            resources.getValue(iconId, value, true)
            value.toString()

            iconId = value.resourceId
            iconType = resources.getResourceTypeName(iconId)
            iconName = resources.getResourceEntryName(iconId)
        }

        var parser: XmlResourceParser? = null
        // Candidates are tried in order. For a mipmap named ic_launcher the paths are
        // res/mipmap-anydpi-v26/ic_launcher.xml, then res/mipmap-v26/ic_launcher.xml, then
        // res/mipmap/ic_launcher.xml, and a failed open is swallowed so the next path is tried.
        val qualifiers = arrayOf("-anydpi-v26", "-v26", "")
        for (qualifier in qualifiers) {

            parser = runCatching {
                am.openXmlResourceParser(
                    "res/$iconType$qualifier/$iconName.xml"
                )
            }.getOrNull()
            if (parser != null) {
                break
            }
        }
        return parser
        } finally {
            forceAssetConfiguration(resources, Build.VERSION.SDK_INT)
        }
    }

    /**
     * Probes the same qualifier paths as findAdaptiveIconFromManifest, but starts from
     * ActivityInfo.iconResource and does not resolve references.
     */
    @Synchronized
    private fun findAdaptiveIconFromPackageManager(ainfo: ActivityInfo, resources: Resources): XmlResourceParser? {
        forceAssetConfiguration(resources, 26)
        try {
        val am = resources.assets
        val iconId = ainfo.iconResource

        val iconType = resources.getResourceTypeName(iconId)
        val iconName = resources.getResourceEntryName(iconId)

        var parser: XmlResourceParser? = null

        val qualifiers = arrayOf("-anydpi-v26", "-v26", "")
        for (qualifier in qualifiers) {

            val fileName = "res/" + iconType + qualifier + "/" + iconName + ".xml"

            parser = runCatching { am.openXmlResourceParser(fileName) }.getOrNull()

            if (parser != null) break
        }

        return parser
        } finally {
            forceAssetConfiguration(resources, Build.VERSION.SDK_INT)
        }
    }

    companion object ManifestIconResolver {

        /**
         * Calls AssetManager.addAssetPath by reflection and returns the cookie it gives for the
         * added APK. It returns -1 when the method is missing, inaccessible or throws.
         */
        private fun addAssetPath(file: File, assetManager: Any): Int {
            try {
                val addAssetPath: Method = assetManager.javaClass.getMethod("addAssetPath", String::class.java)
                return addAssetPath.invoke(assetManager, file.absolutePath) as Int
            } catch (e1: NoSuchMethodException) {
                e1.printStackTrace()
            } catch (e1: InvocationTargetException) {
                e1.printStackTrace()
            } catch (e1: IllegalAccessException) {
                e1.printStackTrace()
            }
            return -1
        }

        /**
         * Scans AndroidManifest.xml and returns the icon of the last application or activity
         * element whose android:name is a suffix of info.name. If there is none it returns the
         * application icon, or 0. IO and parse errors are printed and keep whatever was found
         * before them.
         */
        fun getIconResourceFromManifest(am: AssetManager, info: ActivityInfo): Int {
            var parser: XmlResourceParser? = null
            var appIcon = 0
            var actIcon = 0
            val activityName = info.name

            try {

                // The cookie makes openXmlResourceParser read AndroidManifest.xml from the APK at
                // sourceDir.
                var cookie = addAssetPath(File(info.applicationInfo.sourceDir), am)

                parser = am.openXmlResourceParser(cookie, "AndroidManifest.xml")
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> {
                            val tag = parser.name
                            if (tag == "application") {
                                for (i in 0 until parser.attributeCount) {
                                    if (parser.getAttributeName(i) == "icon") {
                                        appIcon = parser.getAttributeResourceValue(
                                            "http://schemas.android.com/apk/res/android",
                                            "icon",
                                            0
                                        )
                                    }
                                }
                            }
                            // The match check runs after every attribute, so icon and name match
                            // in either order. For example, an info.name of
                            // com.example.MainActivity matches a name of .MainActivity or
                            // com.example.MainActivity. An application element whose name is such
                            // a suffix also qualifies.
                            if (tag == "application" || tag == "activity") {
                                var icon = 0
                                var eq = false
                                for (i in 0 until parser.attributeCount) {
                                    if (parser.getAttributeName(i) == "icon") {
                                        icon = parser.getAttributeResourceValue(
                                            "http://schemas.android.com/apk/res/android",
                                            "icon",
                                            0
                                        )
                                    }
                                    if (parser.getAttributeName(i) == "name") {
                                        val name = parser.getAttributeValue(i)
                                        if (activityName.endsWith(name)) {
                                            eq = true
                                        }
                                    }
                                    if (eq && icon > 0) {
                                        actIcon = icon
                                    }
                                }
                            }
                        }
                    }
                    // Advancing at the end of the loop lets the first pass see the parser's
                    // initial event before moving on.
                    parser.next()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            } finally {
                parser?.close()
            }
            // An activity icon of 0 falls back to the application icon. For example, actIcon 0 and
            // appIcon 0x7f0d0000 return 0x7f0d0000.
            return if (actIcon > 0) actIcon else appIcon
        }
    }
}
