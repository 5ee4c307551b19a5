package launchers

import android.content.Context
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.editor.welcomeActivity.LauncherCompatibility

/**
 * Tells how well the current home app can use the packs this app makes: the Flower launchers
 * read them natively, the launchers the chooser offers apply the exported icon pack, the platform's
 * stock launchers apply no third-party icon pack at all, and any other launcher is untested.
 */
object LauncherCompatibilityChecker {

    // Launchers tested with the exported icon pack (the ones ChangeLauncherFragment offers)
    private val apkExportLaunchers = setOf(
        "com.teslacoilsw.launcher",
        "com.actionlauncher.playstore",
        "ch.deletescape.lawnchair.plah",
        "projekt.launcher"
    )

    // The platform's stock launchers (AOSP's Launcher3, the Pixel launcher): no third-party icon packs
    private val unsupportedLaunchers = setOf(
        "com.android.launcher3",
        "com.google.android.apps.nexuslauncher"
    )

    @JvmStatic
    fun getCompatibility(context: Context): LauncherCompatibility {
        if (AppUtils.isFlowerLauncher(context)) {
            return LauncherCompatibility.NATIVE_SUPPORT
        }
        return when (AppUtils.getHomePackageName(context)) {
            in apkExportLaunchers -> LauncherCompatibility.APK_EXPORT_SUPPORT
            in unsupportedLaunchers -> LauncherCompatibility.LAUNCHER_UNSUPPORTED
            else -> LauncherCompatibility.UNTESTED_APK_EXPORT_SUPPORT
        }
    }
}
