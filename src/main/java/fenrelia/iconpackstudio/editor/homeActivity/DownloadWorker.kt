/*
 * Downloads an icon pack by id into a cache file, parses it, and turns it into a new local save
 * whose config, preview and database entry are written in that order. The downloaded file is
 * parsed before it is moved into the save, because the move removes the cache file. Once the save
 * is stored, listeners are told through the ACTION_DATABASE_UPDATED local broadcast. Failures
 * become a failure Result carrying an integer errorCode.
 */
package fenrelia.iconpackstudio.editor.homeActivity

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.api.IpsCloudApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import java.io.File
import java.net.SocketTimeoutException

class DownloadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // These inputs are read before the try block, so a missing name or shareUrl, or an id that
        // is absent (defaulting to -1) or negative, throws out of doWork instead of yielding an
        // errorCode.
        val id = inputData.getLong("id", -1)
        val name = inputData.getString("name")!!
        val shareUrl = inputData.getString("shareUrl")!!

        if (id < 0)
            throw RuntimeException("Invalid id $id")

        val start = System.currentTimeMillis()
        return try {
            // creating a cache file
            val cache = File(AppContext.getInstance().cacheDir, "tmp.json")
            // download
            IpsCloudApi.downloadIconPack(cache, id)
            // parse
            val iconPackConfig = IconPacksRepository.parseIpsFile(cache)
            // create an empty save
            // using a temporary package name based on the current time in seconds
            val packageName =
                "${System.currentTimeMillis() / 1000}_name"
            // The save name is passed through getUniqueName, and the seconds-based package name
            // (e.g. 1234_name) fills both package fields.
            val info = SaveInfo(
                AppUtils.IconPackNameValidator(AppContext.getInstance()).getUniqueName(
                    name
                ),
                packageName,
                packageName
            ).apply {
                this.shareUrl = shareUrl
            }

            // moving cache file into the newly created save
            with(info.configFile) {
                // The target path is derived from the save's configFile, so the parsed JSON
                // becomes that save's config.
                val conf = IconPacksRepository.getConfigFile(this)
                withContext(Dispatchers.IO) {
                    // After this move the cache file no longer exists.
                    FileUtils.moveFile(cache, conf)
                }
            }

            // writing the preview
            IconPacksRepository.updatePreview(info.previewFile, iconPackConfig)

            // saving to database
            val database = SaveDatabase(AppContext.getInstance())
            database.save(info, false)
            database.close()

            // success
            val delta = System.currentTimeMillis() - start
            // Example: if the work took 120 ms, it waits another 180 ms, so the call lasts at
            // least 300 ms.
            if (delta < 300) {
                // the whole operation takes at least 300 ms
                delay(300 - delta)
            }

            // The broadcast is sent only after the database is closed, so listeners see the stored
            // save.
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("ACTION_DATABASE_UPDATED"))
            Result.success()
        } catch (e: IconPackConfig.InvalidIPSVersion) {
            Log.e("DownloaderWorker", "downloadIconPack: error", e)
            // The specific catches must stay ahead of the generic Exception catch; an unsupported
            // IPS version gives code 1 and a timeout gives code 2.
            Result.failure(
                Data.Builder().putInt("errorCode", 1).build()
            )
        } catch (e: SocketTimeoutException) {
            Log.e("DownloaderWorker", "downloadIconPack: error", e)
            Result.failure(Data.Builder().putInt("errorCode", 2).build())
        } catch (e: Exception) {
            Log.e("DownloaderWorker", "downloadIconPack: error", e)
            // Any other exception gives code 3.
            Result.failure(Data.Builder().putInt("errorCode", 3).build())
        }
    }
}
