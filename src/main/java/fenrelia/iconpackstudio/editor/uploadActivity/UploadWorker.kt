/*
 * Runs as a WorkManager background job that posts a saved icon pack to the cloud service and
 * records the returned share link. It first gets the user's ID token. Then it reads the save id
 * and listing details from the input data, loads the save from SaveDatabase, and renders a preview
 * image into a cache file. It uploads that image together with the project's config file. On
 * success the share URL is written back to the save and returned as output under "shareUrl"; a
 * missing token or a failed upload ends with Result.failure().
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.editor.PreviewGenerator
import graphics.BitmapFiles
import java.io.File

class UploadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Any exception while fetching the token, or a null token, ends the job before the
        // database is opened.
        val token = try {
            UserRepository.getIdToken()
        } catch (e: Exception) {
            Log.e("UploadWorker", "Cannot retrieve user token", e)
            null
        } ?: return Result.failure()

        val configId = inputData.getLong("config_id", 0)
        val title = inputData.getString("name")!!
        val author = inputData.getString("author")!!
        val previewBkg = inputData.getString("previewBackground")
        val color = inputData.getString("color")!!
        val isListed = inputData.getBoolean("listed", false)

        val db = SaveDatabase(applicationContext)
        val saveInfo = db.getSaveById(configId)!!
        val projectConfig = IconPacksRepository.getOrCreateConfig(saveInfo, saveInfo.name)

        val renderer = PreviewGenerator(applicationContext, projectConfig)

        val bitmap = renderer.generatePreview(
            PreviewGenerator.largePreviewConfig,
            3f
        )

        val tempFile = File(AppContext.getInstance().cacheDir, "tmp.png")
        BitmapFiles.saveBitmapToFile(bitmap, tempFile)

        val configFile = IconPacksRepository.getConfigFile(saveInfo.configFile)
        FirebaseAnalytics.getInstance(applicationContext).logEvent("setup_posted", null)

        // The temp preview is deleted in finally, so it is removed whether the upload succeeds or
        // throws; the database is closed inside the catch because that branch returns early.
        val shareUrl = try {
            IpsCloudApi.uploadIconPack(token, title, author, color, tempFile, configFile, isListed, previewBkg).shareUrl
        } catch (e: Exception) {
            Log.e("UploadWorker", "uploadIconPack: error", e)
            db.close()
            return Result.failure()
        } finally {
            tempFile.delete()
        }

        UploadRecords.markUpload()

        saveInfo.shareUrl = shareUrl
        db.save(saveInfo, false)
        db.close()

        val output = Data.Builder()
        output.putString("shareUrl", shareUrl)
        return Result.success(output.build())
    }
}
