package fenrelia.iconpackstudio.api

import android.util.Log
import android.webkit.MimeTypeMap
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.revanced.R

import fenrelia.iconpackstudio.api.IpsCloudService.FeedFilterBy
import fenrelia.iconpackstudio.api.IpsCloudService.SortBy

import java.io.File
import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody

import org.apache.commons.io.FileUtils

import retrofit2.converter.scalars.ScalarsConverterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object IpsCloudApi {
    /**
     * The base URL is a setting: the "apiEndpoint" preference, by default the local server on this
     * machine (R.string.api_endpoint).
     */
    private val endpoint = AppContext.getInstance().let {
        PreferenceManager.getDefaultSharedPreferences(it).getString("apiEndpoint", it.getString(R.string.api_endpoint))!!
    }

    val gson: Gson = GsonBuilder().create()
    /**
     * Retrofit uses the first converter factory that handles a type. GsonConverterFactory accepts
     * every type, so it must stay last or the factories after it are never reached.
     */
    val service: IpsCloudService = Retrofit.Builder()
        .client(OkHttpClient.Builder().build())
        .baseUrl(endpoint)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(EnumRetrofitConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(IpsCloudService::class.java)

    private fun prepareFilePart(partName: String, file: File, mimeType: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(partName, file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
    }

    /**
     * Downloads an icon pack from a dedicated API
     * @param dstFile the file in which the icon pack will be downloaded
     * @param id the id of the icon pack to be downloaded
     */
    suspend fun downloadIconPack(dstFile: File, id: Long) {
        // Failures are logged and rethrown, so callers (DownloadWorker) can tell a timeout from
        // other errors; dstFile may then be missing or partly written.
        withContext(Dispatchers.IO) {
            try {
                val responseBody = service.download(id)
                // download is @Streaming, so the body is copied straight from the network into
                // dstFile instead of being held in memory first.
                FileUtils.copyInputStreamToFile(responseBody.source().inputStream(), dstFile)
            } catch (e: Exception) {
                Log.e("IpsCloudApi", "downloadIconPack: $id -> ${dstFile.path}", e)
                throw e
            }
        }
    }

    suspend fun getMineIps(xidtoken: String, parserVersion: Int): List<SharedIconPack> {
        // MINE identifies the user only through the token header. The author feed below sends
        // authorId and no token.
        return service.getFeed(parserVersion, FeedFilterBy.MINE, SortBy.RANKING, xidtoken)
    }

    suspend fun getIpsFromUser(parserVersion: Int, authorId: String): List<SharedIconPack> {
        return service.getFeed(parserVersion, FeedFilterBy.FILTER_BY_AUTHOR, SortBy.PUBLISH_TIME, authorId = authorId)
    }

    /**
     * Use this method to share the icon pack with other users
     * @param xidtoken your credentials
     * @param title the name of the icon pack
     * @param configFile the config file of the icon pack
     */
    suspend fun uploadIconPack(
        xidtoken: String,
        title: String,
        authorName: String,
        accent: String,
        previewFile: File,
        configFile: File,
        isListed: Boolean,
        previewBackground: String?
    ) = withContext(Dispatchers.IO) {
        // Throws NullPointerException, before any request is made, when the extension has no known
        // MIME type, such as a file with no extension.
        val previewMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(previewFile.extension)!!
        val previewPart = prepareFilePart("preview", previewFile, previewMimeType)
        val configPart = prepareFilePart("config", configFile, "application/json")

        return@withContext service.shareIconPack(
            xidtoken,
            title,
            authorName,
            accent,
            isListed,
            configPart,
            previewPart,
            previewBackground
        ).also {
            Objects.toString(it)
        }
    }

}
