/*
 * Reacts to package install and change broadcasts. It clears leftovers of the exported icon pack
 * package and, for fresh installs, posts a prompt to re-export the icon pack with an icon for the
 * new app. onReceive filters on the action and passes the package name to companion functions,
 * which use the application context from AppContext rather than the broadcast's context.
 * handlePackageAdded first calls clearExportedState. It then checks three gates: not
 * isFlowerLauncher, the updateOnNewIcon preference, and the exported package being installed. If
 * all pass, it finds the app's launcher activity, renders its icon with the first exported save,
 * and posts a notification whose tap and action both open ExportActivity.
 */
package fenrelia.iconpackstudio.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.ExportActivity
import fenrelia.iconpackstudio.ExportService
import fenrelia.iconpackstudio.IconMaker
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.revanced.R
import app.icons.AppIconizable
import java.io.File
import java.util.Objects

/**
 * Receives notifications from installed packages
 */
open class AppBroadcastReceiver : BroadcastReceiver() {
    /**
     * The context of the first received broadcast.
     */
    private var context: Context? = null

    /**
     * Receives intents from the system and third party applications
     * @param context Context
     * @param intent a broadcast intent
     */
    final override fun onReceive(context: Context, intent: Intent) {
        Objects.toString(context)
        Objects.toString(intent)
        if (this.context == null) {
            this.context = context
        }
        val action = intent.action
        intent.toString()
        // The package name comes from the data URI's scheme-specific part, e.g.
        // package:com.example.app gives com.example.app; the !! requires the broadcast to carry
        // that URI.
        if (Intent.ACTION_PACKAGE_CHANGED == action) {
            clearExportedState(intent.data!!.schemeSpecificPart)
        }
        if (Intent.ACTION_PACKAGE_ADDED == action) {
            // EXTRA_REPLACING is true when an update replaces an existing install, so updates
            // return here and only first installs reach handlePackageAdded.
            val replace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
            if (replace) {
                return
            }
            handlePackageAdded(intent.data!!.schemeSpecificPart)
        }
    }

    companion object {
        /**
         * Acts only for the exported icon pack package: it cancels notification 2147483646 and
         * deletes the signed APK if present. Any other package name does nothing, so callers may
         * pass every name. The id differs from the 2147483645 used for prompts, so prompts are not
         * cancelled here.
         */
        private fun clearExportedState(packageName: String) {
            if (packageName == "fenrelia.iconpackstudio.exported") {
                val notificationManager = AppContext.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(2147483646)
                val exportFile: File = ExportService.SignedApkPaths.getSignedApkFile(AppContext.getInstance())
                if (exportFile.exists()) {
                    exportFile.delete()
                }
            }
        }

        /**
         * A package was added
         */
        @JvmStatic
        fun handlePackageAdded(packageName: String) {
            // Runs before the gates, so installing the exported package clears its notification
            // and file even when no prompt follows.
            clearExportedState(packageName)
            val context = AppContext.getInstance()
            // Auto-export is off whenever isFlowerLauncher is true, whatever the preference says;
            // updateOnNewIcon counts as true when never written.
            val allowAutoexport = !AppUtils.isFlowerLauncher(context)
            val updateOnNewIcon = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("updateOnNewIcon", true)
            // getApplicationInfo throws when the exported package is absent; the catch turns that,
            // and any other exception, into false.
            val isExportInstalled = try {
                context.packageManager.getApplicationInfo(
                    "fenrelia.iconpackstudio.exported",
                    PackageManager.GET_ACTIVITIES
                )
                true
            } catch (e: Exception) {
                false
            }
            if (allowAutoexport && updateOnNewIcon && isExportInstalled) {
                // Only MAIN/LAUNCHER activities of the new package are queried. A package without
                // one gets an empty list and no notification, and when several match, the first
                // returned is used.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.setPackage(packageName)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val pm =
                    AppContext.getInstance().packageManager
                val launcherActivities = pm.queryIntentActivities(intent, 0)
                if (launcherActivities.isNotEmpty()) {
                    val launcherActivity = launcherActivities[0]
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Posted on the "updates" channel the wallpaper prompt uses; on Android O and
                    // later a notification without a channel is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                "updates",
                                "Icon pack updates",
                                NotificationManager.IMPORTANCE_LOW
                            )
                        )
                    }
                    val notificationBuilder =
                        NotificationCompat.Builder(context, "updates")
                    val iconMaker = IconMaker.getInstance(AppContext.getInstance())

                    // get the first available exported icon config
                    val saveDatabase = SaveDatabase(context)
                    val allSaves = saveDatabase.getSaves(true)
                    var exportedSave: SaveInfo? = null
                    for (saveInfo in allSaves) {
                        if (saveInfo.isExported) {
                            exportedSave = saveInfo
                            break
                        }
                    }
                    // With no exported save, the method logs and returns before any notification
                    // is built, though the channel may already exist.
                    if (exportedSave == null) {
                        Log.e("IntentReceiver", "handleNotification: no iconpack for export!")
                        return
                    }

                    // generate the icon for the app
                    val iconPackConfig = IconPacksRepository.getOrCreateConfig(
                        exportedSave, null
                    )
                    // The size is 48 dp in pixels at system density, e.g. density 2.75 gives (48 *
                    // 2.75).toInt() = 132 px.
                    val icon = iconMaker.generateIconForIconizable(
                        0,
                        AppIconizable(
                            launcherActivity.activityInfo.packageName,
                            -1,
                            launcherActivity.activityInfo.name
                        ),
                        (48 * Resources.getSystem().displayMetrics.density).toInt(),
                        iconPackConfig
                    )
                    // Cuts the label at its last dash, e.g. "Maps - Beta" becomes "Maps " with the
                    // trailing space kept; a label without '-' is used whole.
                    var appName = launcherActivity.loadLabel(context.packageManager).toString()
                    val lastDash = appName.lastIndexOf('-')
                    if (lastDash != -1) {
                        appName = appName.substring(0, lastDash)
                    }
                    // propose_add_icon and explain_add_icon are used as format patterns, filled
                    // with the app name and the icon pack title respectively.
                    val requestString = String.format(
                        context.getString(R.string.propose_add_icon),
                        appName
                    )
                    notificationBuilder.setContentTitle(requestString)
                    val explainString = String.format(
                        context.getString(R.string.explain_add_icon),
                        iconPackConfig.getTitle()
                    )
                    notificationBuilder.setContentText(explainString)
                    // NEW_TASK is needed to start an activity from a receiver's non-activity
                    // context, and CLEAR_TASK clears any existing task for it. The notificationId
                    // extra matches the id passed to notify below.
                    val exportIntent = Intent(
                        context,
                        ExportActivity::class.java
                    )
                    exportIntent.action = "doExport"
                    exportIntent.putExtra(
                        "notificationId",
                        2147483645
                    )
                    exportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // The request code is a random value from 0 to 9. FLAG_UPDATE_CURRENT replaces
                    // the extras of a matching existing PendingIntent, and FLAG_IMMUTABLE makes
                    // this one unmodifiable.
                    val click = PendingIntent.getActivity(
                        context,
                        (Math.random() * 10).toInt(),
                        exportIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Carries dontShowAgain and the key updateOnNewIcon to ExportActivity. This
                    // intent has no action while the tap intent has doExport, so their
                    // PendingIntents never match, even with equal random request codes.
                    // FLAG_CANCEL_CURRENT discards an earlier matching PendingIntent first.
                    val dontShowAgainIntent = Intent(
                        context,
                        ExportActivity::class.java
                    )
                    dontShowAgainIntent.putExtra("dontShowAgain", true)
                    dontShowAgainIntent.putExtra("preference", "updateOnNewIcon")
                    dontShowAgainIntent.putExtra(
                        "notificationId",
                        2147483645
                    )
                    dontShowAgainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    val dontShowAgain = PendingIntent.getActivity(
                        context,
                        (Math.random() * 10).toInt(),
                        dontShowAgainIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    notificationBuilder.setContentIntent(click)
                    notificationBuilder.addAction(0, "Don't show again", dontShowAgain)
                    notificationBuilder.setSmallIcon(R.drawable.ic_ips_24dp)
                    notificationBuilder.setColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                    notificationBuilder.setLargeIcon(icon)
                    notificationBuilder.setAutoCancel(true)
                    // A fixed id means a later install replaces this prompt instead of adding
                    // another; setAutoCancel removes it once tapped.
                    notificationManager.notify(
                        2147483645,
                        notificationBuilder.build()
                    )
                }
            }
        }

        /**
         * Only clears exported-package state; it posts nothing.
         */
        @JvmStatic
        fun handlePackageChanged(packageName: String) {
            clearExportedState(packageName)
        }
    }
}
