/*
 * Groups small stateless helpers for formatting localized strings, unit and color math, memory and
 * package queries, and theme lookups. The helpers share no state except a log tag and an SDK check
 * that is read once. forceAssetConfiguration uses reflection to call a private AssetManager method
 * so that assets are reloaded for a given SDK level, and on newer releases it only logs a warning.
 */
@file:JvmName("ResourceUtils")

package util.resources

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.util.Log
import android.util.TypedValue
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

const val FLAG_NONE = 0

private const val LOG_TAG = "tool"

/**
 * On failure the result depends on how far the code got. If the text was read but formatting
 * threw, the unformatted text is returned. If reading failed, for example because styled text
 * cannot be cast to String, the English text is read and formatted, and an exception there reaches
 * the caller.
 */
fun getFormattedString(context: Context, id: Int, vararg args: Any?): String {
    var description: String? = null
    try {
        description = context.resources.getText(id) as String
        return String.format(description, *args)
    } catch (e: Exception) {
        Log.e(LOG_TAG, "format: invalid placeholder for $id", e)
        // The text could not be read: fall back to the English one
        if (description == null) {
            val localizedConfiguration = Configuration(context.resources.configuration)
            localizedConfiguration.setLocale(Locale.ENGLISH)
            val localizedContext = context.createConfigurationContext(localizedConfiguration)
            val englishText = localizedContext.resources.getText(id).toString()
            description = String.format(englishText, *args)
        }
        return description
    }
}

/**
 * @param sdk
 * Example: Build.VERSION_CODES.O
 * @return True if the current version OS is [sdk] or newer
 */
fun isSdkAtLeast(sdk: Int): Boolean = Build.VERSION.SDK_INT >= sdk

fun clampFloat(min: Float, value: Float, max: Float): Float {
    // The max test comes first: with min 0 and max 1, a value of 1.5 yields 1 and -0.2 yields 0.
    return if (value > max) max else if (value < min) min else value
}

fun dpToPx(dp: Float): Int {
    // Uses the system display density, not that of a given context; adding 0.5 before truncating
    // rounds to the nearest pixel, so 10 dp at density 2.75 is 27.5, which becomes 28.
    val metrics = Resources.getSystem().displayMetrics
    val px = dp * metrics.density
    return (px + 0.5f).toInt()
}

fun dpToPxFloat(dp: Float): Float {
    val metrics = Resources.getSystem().displayMetrics
    val px = dp * metrics.density
    return px
}

fun withAlpha(color: Int, alpha: Float): Int {
    // Alpha is expected in 0..1: 0.5 gives 127 as the top byte, the low 24 RGB bits of color are
    // kept, and the old alpha is dropped.
    val alphaColor = (255 * alpha).toInt()
    return (alphaColor shl 24) or (color and 0x00ffffff)
}

/**
 * Read once at class initialization, since the SDK level cannot change while the process runs.
 */
private val sdkAtLeastO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * Both branches give megabytes: from API 26, this process's private dirty memory, reported in
 * kilobytes, is divided by 1024; before that, the Java heap in use, in bytes, is divided by 1024
 * squared.
 */
fun getAppMemoryUsage(context: Context): Long {
    return if (sdkAtLeastO) {
        val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pids = intArrayOf(Process.myPid())
        val memInfo = activityManager.getProcessMemoryInfo(pids)
        memInfo[0].totalPrivateDirty.toLong() / 1024
    } else {
        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024L * 1024L)
    }
}

fun resolveThemeAttribute(context: Context, attr: Int): Int {
    val tv = TypedValue()
    // With resolveRefs true, references are followed to the final value, so data holds, for
    // example, a color's ARGB value; if the theme lacks the attribute, data keeps its default of
    // 0.
    context.theme.resolveAttribute(attr, tv, true)
    return tv.data
}

fun isPackageInstalled(
    context: ContextWrapper,
    packagename: String,
): Boolean {
    val packageManager = context.packageManager
    var appInfo: ApplicationInfo? = null
    try {
        // An unknown package throws NameNotFoundException, which is swallowed, so appInfo stays
        // null and the function returns false.
        appInfo = packageManager.getApplicationInfo(packagename, 0)
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return appInfo != null
}

fun distance(startX: Float, startY: Float, endX: Float, endY: Float): Double {
    // For (0,0) to (3,4) the squares sum to 25, which gives 5.0.
    return sqrt((endX - startX).toDouble().pow(2) + (endY - startY).toDouble().pow(2))
}

/**
 * Force the resources to load the resources for [newSdkVersion]
 * Obviously, this is a hack.
 */
@SuppressLint("PrivateApi")
@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
fun forceAssetConfiguration(resources: Resources, newSdkVersion: Int) {

    val metrics = resources.displayMetrics

    val width: Int
    val height: Int
    // Orders the sizes so width is always the larger one: a 1080 by 2340 portrait screen passes
    // width 2340 and height 1080.
    if (metrics.widthPixels >= metrics.heightPixels) {
        width = metrics.widthPixels
        height = metrics.heightPixels
    }
    else {
        //noinspection SuspiciousNameCombination
        width = metrics.heightPixels
        //noinspection SuspiciousNameCombination
        height = metrics.widthPixels
    }

    val newconfig = resources.configuration
    // From SDK 33 nothing is changed and only a warning is logged, so callers get no error.
    if (Build.VERSION.SDK_INT >= 33) {
        Log.w(LOG_TAG, "Access to the method AssetManager.setConfiguration blocked in Android 14")
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From API 26 the private method also takes the color mode
        val method = AssetManager::class.java.getDeclaredMethod(
            "setConfiguration",
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType
        )
        // The 18 values match the signature above in order: fields of the current configuration,
        // the locale as a language tag such as en-US, the ordered width and height, and
        // newSdkVersion last. A failure inside the call surfaces as InvocationTargetException.
        method.invoke(
            resources.assets, newconfig.mcc, newconfig.mnc,
            newconfig.locale.toLanguageTag(), newconfig.orientation,
            newconfig.touchscreen, newconfig.densityDpi,
            newconfig.keyboard, newconfig.keyboardHidden,
            newconfig.navigation, width, height,
            newconfig.smallestScreenWidthDp,
            newconfig.screenWidthDp,
            newconfig.screenHeightDp, newconfig.screenLayout,
            newconfig.uiMode, newconfig.colorMode,
            newSdkVersion
        )
    } else {
        // Same lookup without the color mode parameter, 17 parameters; if the method is absent,
        // NoSuchMethodException reaches the caller.
        val method = AssetManager::class.java.getDeclaredMethod(
            "setConfiguration",
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType
        )
        method.invoke(
            resources.assets, newconfig.mcc, newconfig.mnc,
            newconfig.locale.toLanguageTag(), newconfig.orientation,
            newconfig.touchscreen, newconfig.densityDpi,
            newconfig.keyboard, newconfig.keyboardHidden,
            newconfig.navigation, width, height,
            newconfig.smallestScreenWidthDp,
            newconfig.screenWidthDp,
            newconfig.screenHeightDp, newconfig.screenLayout,
            newconfig.uiMode,
            newSdkVersion
        )
    }
}
