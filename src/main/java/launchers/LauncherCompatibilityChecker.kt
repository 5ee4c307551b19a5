package launchers

import android.content.Context
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.editor.welcomeActivity.LauncherCompatibility

/**
 * Tells how well the current home app can use the packs this app makes: the Flower launchers
 * read them natively, the launchers the chooser offers apply the exported icon pack, and any other
 * launcher is untested. The code names no launcher that can't use icon packs, so none is reported
 * as LAUNCHER_UNSUPPORTED.
 */
object LauncherCompatibilityChecker {

    // Launchers tested with the exported icon pack (the ones ChangeLauncherFragment offers)
    private val apkExportLaunchers = setOf(
        "com.teslacoilsw.launcher",
        "com.actionlauncher.playstore",
        "ch.deletescape.lawnchair.plah",
        "projekt.launcher"
    )

    @JvmStatic
    fun getCompatibility(context: Context): LauncherCompatibility {
        if (AppUtils.isFlowerLauncher(context)) {
            return LauncherCompatibility.NATIVE_SUPPORT
        }
        return when (AppUtils.getHomePackageName(context)) {
            in apkExportLaunchers -> LauncherCompatibility.APK_EXPORT_SUPPORT
            else -> LauncherCompatibility.UNTESTED_APK_EXPORT_SUPPORT
        }
    }
}
