/*
 * Responds to wallpaper changes by refreshing the wallpaper palette, then either asking a launcher
 * to update or posting a notification that leads to a new export. On API 27 and above, onReceive
 * sends a custom wallpaperChanged action through handleWallpaperIdChange. That function compares
 * the system wallpaper id with the stored one and calls showUpdateNotification only on a
 * difference. The platform ACTION_WALLPAPER_CHANGED calls showUpdateNotification directly.
 */
package fenrelia.iconpackstudio.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.ExportActivity
import fenrelia.iconpackstudio.IconMaker
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.revanced.R
import app.iconpack.HomeActivityRef
import app.iconrender.WallpaperPaletteProvider
import app.icons.AppIconizable
import app.launcher.PrefsHelper

class WallpaperChangedReceiver : BroadcastReceiver() {
    /**
     * Quando il wallpaper cambia sul dispositivo, scateniamo un aggiornamento
     * del'icon pack, così che si adatti al nuovo sfondo.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // getWallpaperId exists only from API 27, so below that the custom action fails both
        // branches and the broadcast is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && "fenrelia.icongenerator.wallpaperChanged" == intent.action) {
            handleWallpaperIdChange(context)
        } else if (intent.action == Intent.ACTION_WALLPAPER_CHANGED) {
            showUpdateNotification(context)
        }
    }

    companion object {
        fun handleWallpaperIdChange(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                val oldVal = PrefsHelper.readIntPref(-1, context, "WallpaperId")
                val newVal = WallpaperManager.getInstance(context).getWallpaperId(
                    WallpaperManager.FLAG_SYSTEM
                )
                // Notifies and stores the new id only when it differs from the value kept under
                // WallpaperId.
                if (oldVal != newVal) {
                    // The notification uses AppContext's application context. commit() writes
                    // synchronously, so the id is saved before onReceive returns.
                    showUpdateNotification(AppContext.getInstance())
                    val editor: SharedPreferences.Editor =
                        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
                    editor.putInt("WallpaperId", newVal)
                    editor.commit()
                }
            }
        }

        /**
         * Palette colors are always extracted before anything else, and the shared
         * WallpaperPaletteProvider is created on first use. The palette is therefore current for
         * both the launcher broadcast and the icon rendered below.
         */
        fun showUpdateNotification(context: Context) {

            // Just in case this is the first time you've retrieved it.
            if (WallpaperPaletteProvider.getInstance() == null) {
                WallpaperPaletteProvider.setInstance(
                    WallpaperPaletteProvider(
                        context
                    )
                )
            }

            WallpaperPaletteProvider.getInstance()!!.extractColors(context)
            // Under isFlowerLauncher the update is handed off. A broadcast naming this package as
            // requester is sent, and the method returns before the preference check and the
            // notification.
            if (AppUtils.isFlowerLauncher(context)) {
                val broadcastIntent =
                    Intent("fenrelia.icongenerator.igRequiresUpdate")
                broadcastIntent.putExtra("requester", context.packageName)
                context.sendBroadcast(broadcastIntent)
                broadcastIntent.toString()
                return
            }

            // Counts as true when never set; the Don't show again action below sends this same
            // key.
            val updateOnWallpaperChange = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("updateOnWallpaperChange", true)
            if (!updateOnWallpaperChange) {
                return
            }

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
            // Without an exported save, nothing is rendered or posted.
            if (exportedSave == null) {
                Log.e("WallpaperChangedRec", "handleNotification: no iconpack for export!")
                return
            }

            // generate the icon of this app
            val iconPackConfig = IconPacksRepository.getOrCreateConfig(
                exportedSave, null
            )
            val iconMaker = IconMaker.getInstance(AppContext.getInstance())
            // Renders the icon for package fenrelia.iconpackstudio and HomeActivityRef.className
            // at 48 dp in pixels, e.g. density 3.0 gives 144 px.
            val icon = iconMaker.generateIconForIconizable(
                0,
                AppIconizable(
                    "fenrelia.iconpackstudio",
                    -1,
                    HomeActivityRef.className
                ),
                (48 * Resources.getSystem().displayMetrics.density).toInt(),
                iconPackConfig
            )
            val notificationManager =
                NotificationManagerCompat.from(context)

            // On Android O, we need to create a channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "updates",
                    "Icon pack updates",
                    NotificationManager.IMPORTANCE_LOW
                )
                // Creating an existing channel again changes at most its name and description, so
                // this can run on every prompt. The notification is later posted through the
                // platform NotificationManager, which is the same service.
                notificationManager.createNotificationChannel(channel)
            }
            val notificationBuilder =
                NotificationCompat.Builder(
                    context,
                    "updates"
                )

            notificationBuilder.setContentTitle("Wallpaper change detected")
            notificationBuilder.setContentText("Tap to update your icon pack")

            // this intent is required to generate the new icon pack
            val exportIntent = Intent(context, ExportActivity::class.java)
            exportIntent.action = "doExport"
            exportIntent.putExtra(
                "notificationId",
                2147483645
            )
            exportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The request code is a random value from 0 to 9. The doExport action keeps this
            // PendingIntent distinct from the dismiss one, which has no action.
            val click = PendingIntent.getActivity(
                context,
                (Math.random() * 10).toInt(),
                exportIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val dontShowAgainIntent = Intent(context, ExportActivity::class.java)
            dontShowAgainIntent.putExtra("dontShowAgain", true)
            // The key matches the preference read above.
            dontShowAgainIntent.putExtra("preference", "updateOnWallpaperChange")
            dontShowAgainIntent.putExtra(
                "notificationId",
                2147483645
            )
            dontShowAgainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // FLAG_CANCEL_CURRENT discards a matching earlier dismiss PendingIntent before
            // creating this one.
            val dontShowAgain = PendingIntent.getActivity(
                context,
                (Math.random() * 10).toInt(),
                dontShowAgainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder.setContentIntent(click)
            notificationBuilder.addAction(0, "Don't show again", dontShowAgain)
            notificationBuilder.setSmallIcon(R.drawable.ic_ips_24dp)
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
            notificationBuilder.setLargeIcon(icon)
            notificationBuilder.setAutoCancel(true)
            val notificationManagerSystem =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This id equals the install prompt's, so a wallpaper prompt and a new-app prompt
            // replace each other rather than both showing.
            notificationManagerSystem.notify(
                2147483645,
                notificationBuilder.build()
            )
        }
    }
}
