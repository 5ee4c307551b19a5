/*
 * Holds the state behind the icon pack share screen and runs the upload that turns a saved pack
 * into a share URL. The share button state is derived from two LiveData sources: permissionGranted
 * and previewBitmap. setPermission fills previewBitmap the first time permission is granted.
 * Callers must set saveInfoToUpload, and name for a fresh upload, before calling
 * uploadAndStartShare. That method returns a stored URL at once, or uploads on the IO dispatcher,
 * writes the new URL into the save database and posts it to shareUrl.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drawables.SingleLiveEvent
import app.iconpack.WallpaperBitmaps
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.api.SharedIconPack
import fenrelia.iconpackstudio.editor.PreviewGenerator
import graphics.BitmapFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadViewModel2: ViewModel() {
    val name = MutableLiveData<String>()
    val iconUri = MutableLiveData<Uri>()
    /**
     * Stored as an ARGB int; uploadAndStartShare turns it into a hex accent string.
     */
    val previewColor = MutableLiveData(-0xece9e5)

    /**
     * Guards the wallpaper load so it runs for the first grant only.
     */
    private var permissionRequested = false
    val permissionGranted = MutableLiveData(true)
    val shareEnabled = MutableLiveData(true)

    /**
     * Publish operation failed
     */
    var uploadFailed = MutableLiveData<Boolean>()

    val errorMessages = SingleLiveEvent<String>()
    val infoMessages = SingleLiveEvent<String>()

    private val badWordsHelper = BadWordsHelper()

    val mode = MutableLiveData<PublishMode>()

    var previewBitmap = MutableLiveData<Bitmap>()
    var wallpaperBitmap = MutableLiveData<Bitmap?>()

    var processing = MutableLiveData(true)

    /**
     * True only while a preview bitmap exists and permission is granted.
     */
    val shareState = MediatorLiveData<Boolean>()

    init {
        // init bad words list
        viewModelScope.launch {
            // Runs in viewModelScope; onCleared closes the word stream it opens.
            badWordsHelper.openLanguage(AppContext.getInstance())
        }
        // Either source changing re-evaluates readiness.
        shareState.addSource(permissionGranted) {
            shareState.value = isReadyToUpload()
        }
        shareState.addSource(previewBitmap) {
            shareState.value = isReadyToUpload()
        }
    }

    fun isPublishMode() = mode.value == PublishMode.Publish.INSTANCE
    /**
     * Throws if mode has not been set yet.
     */
    fun isDraftMode() = mode.value!! is PublishMode.Draft

    fun setMode(mode: PublishMode) {
        // postValue applies later on the main thread, so mode.value may still hold the old mode
        // right after this call.
        this.mode.postValue(mode)
    }

    fun setPermission(it: Boolean) {
        if (!permissionRequested && it) {
            viewModelScope.launch {
                // If peekDrawable returns null or a non-bitmap drawable, the exception branch
                // yields null.
                wallpaperBitmap.value = try {
                    ((WallpaperManager.getInstance(AppContext.getInstance()).peekDrawable()) as BitmapDrawable).bitmap
                } catch (e: Exception) {
                    null
                }
                previewBitmap.value =
                    WallpaperBitmaps.createWallpaperBitmap(AppContext.getInstance(), 6, 5)
            }
            // Set at once, not after the coroutine finishes, so a second grant cannot start a
            // second load.
            permissionRequested = true
        }
        permissionGranted.value = it
    }

    var saveInfoToUpload: SaveInfo? = null

    private fun isReadyToUpload(): Boolean =
        (previewBitmap.value != null && permissionGranted.value == true)

    val shareUrl = MutableLiveData<String>()

    fun uploadAndStartShare() {
        // A pack that already has a URL is not uploaded again.
        if (saveInfoToUpload!!.shareUrl != null) {
            shareUrl.value = saveInfoToUpload!!.shareUrl
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            var userToken: String
            try {
                // Without a token there is no upload; the failure is posted instead.
                userToken = UserRepository.getIdToken()
            } catch (e: Exception) {
                Log.e("UploadViewModel", "Cannot retrieve user token", e)
                uploadFailed.postValue(true)
                return@launch
            }
            val name = name.value!!
            // A missing user name is sent as an empty author.
            val authorName = UserRepository.getUserName() ?: ""
            val color =
                "#" + Integer.toHexString(previewColor.value!!).substring(2)

            val context = AppContext.getInstance()
            // Each upload overwrites this same cache file.
            val previewFile = File(context.cacheDir, "tmp.png")

            val configFile = IconPacksRepository.getConfigFile(saveInfoToUpload!!.configFile)
            val iconpackConfig: IconPackConfig =
                IconPacksRepository.getOrCreateConfig(saveInfoToUpload, saveInfoToUpload!!.name)
            val previewBitmap = PreviewGenerator(context, iconpackConfig).generatePreview(
                PreviewGenerator.largePreviewConfig,
                3f,
            )
            // The upload sends this freshly rendered preview, not previewBitmap.
            BitmapFiles.saveBitmapToFile(previewBitmap, previewFile)

            val pack: SharedIconPack
            try {
                // The pack is uploaded as unlisted.
                pack = IpsCloudApi.uploadIconPack(
                    xidtoken = userToken,
                    title = name,
                    authorName = authorName,
                    accent = color,
                    previewFile = previewFile,
                    configFile = configFile,
                    isListed = false,
                    previewBackground = null
                )
            } catch (e: Exception) {
                uploadFailed.postValue(true)
                return@launch
            }

            val info = saveInfoToUpload!!
            // Persisting the URL lets a later call take the early return.
            info.shareUrl = pack.shareUrl
            val saveDatabase = SaveDatabase(context)
            saveDatabase.save(info, false)
            saveDatabase.close()

            // postValue is used because this runs off the main thread.
            shareUrl.postValue(pack.shareUrl)
        }
    }

    override fun onCleared() {
        badWordsHelper.closeWordStream()
    }
}
