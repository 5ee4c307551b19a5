/*
 * Runs as a background coroutine worker that finds every launcher activity on the device. It asks
 * the app's icon pack provider for an icon for each one and logs a "missing_icon" analytics event
 * naming each component that has none. It returns success once the scan finishes.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.iconpack.appfilter.AppFilterIconProvider
import com.google.firebase.analytics.FirebaseAnalytics

class MissingInfoWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val pm = context.packageManager
        // If querying with no flags throws, the query is retried once with MATCH_DEFAULT_ONLY.
        val list = try {
            pm.queryIntentActivities(mainIntent, 0)
        } catch (e: Exception) {
            pm.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY)
        }
        // One bundle is reused for every event, and each logged component overwrites
        // "componentName" just before it is logged.
        val bundle = Bundle()
        val iconProvider = AppFilterIconProvider.getInstance(context, context.packageName)
        for (ri in list) {
            val packageName = ri.activityInfo.packageName
            val name = ri.activityInfo.name
            val res = iconProvider.getIconResourceId(packageName, name)
            // A resource id of 0 is taken to mean the icon pack has no icon for this component.
            if (res == 0) {
                bundle.putString("componentName", "$packageName/$name")
                FirebaseAnalytics.getInstance(context).logEvent("missing_icon", bundle)
            }
        }
        return Result.success()
    }
}
