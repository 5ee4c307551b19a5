/*
 * Holds the state of an upload screen and turns it into a background upload job. The UI feeds
 * name, colour, mode and permission into LiveData fields, and validityState combines the
 * permission flag with the generated wallpaper preview. startPublishing takes a snapshot of the
 * inputs and validates them in a coroutine. It then enqueues UploadWorker under a name unique to
 * the saved config and posts that name through workIdEvent. Each failed check is reported once
 * through errorEvent, and the bad-word checker is opened at creation and closed in onCleared.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.revanced.R
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import app.drawables.SingleLiveEvent
import app.iconpack.WallpaperBitmaps

class UploadViewModel() : ViewModel() {
    /**
     * Set on the first grant so the wallpaper preview is generated at most once per model; a
     * denial leaves it false.
     */
    private var permissionRequested: Boolean = false

    var saveInfo: SaveInfo? = null
    val name = MutableLiveData<String>()
    val previewColor = MutableLiveData<Int>(-15526373)
    val isUploadAllowed = MutableLiveData(false)
    val permissionGranted = MutableLiveData<Boolean>(true)
    val errorEvent = SingleLiveEvent<String>()
    val workIdEvent = SingleLiveEvent<String>()
    private val badWordsHelper = BadWordsHelper()

    val mode = MutableLiveData<PublishMode>()
    val preview = MutableLiveData<Bitmap>()

    /**
     * True only when a preview bitmap exists and permission is granted. It is recomputed whenever
     * either source emits.
     */
    val validityState = MediatorLiveData<Boolean>()

    init {
        viewModelScope.launch {
            badWordsHelper.openLanguage(AppContext.getInstance())
        }
        validityState.addSource(permissionGranted) {
            validityState.value = isReadyToPublish()
        }
        validityState.addSource(preview) {
            validityState.value = isReadyToPublish()
        }
    }

    private fun isReadyToPublish(): Boolean {
        return preview.value != null && permissionGranted.value == true
    }

    override fun onCleared() {
        badWordsHelper.closeWordStream()
    }

    fun isPublishMode() = mode.value == PublishMode.Publish.INSTANCE
    /**
     * Throws if mode has never been set, because the non-null assertion runs before the type
     * check.
     */
    fun isDraftMode() = mode.value!! is PublishMode.Draft

    /**
     * postValue applies the mode later on the main thread, so isPublishMode or isDraftMode called
     * right afterwards may still see the previous mode.
     */
    fun setMode(mode: PublishMode) {
        this.mode.postValue(mode)
    }

    fun setPermission(it: Boolean) {
        if (!permissionRequested && it) {
            viewModelScope.launch {
                preview.value = WallpaperBitmaps.createWallpaperBitmap(AppContext.getInstance(), 6, 5)
            }
            permissionRequested = true
        }

        permissionGranted.value = it
    }

    fun startPublishing() {
        // Inputs are read before launching, so later edits on the screen do not change this
        // upload. The listed flag is true in publish mode or when the user allowed upload.
        val saveInfo = saveInfo
        val textName = name.value
        val colorInt = previewColor.value
        val isPublic = isPublishMode() || isUploadAllowed.value == true

        // Start uploading
        viewModelScope.launch {
            val userName = UserRepository.getUserName()

            if (validate(saveInfo, textName, colorInt)) {
                var previewBackgroundEncoded: String? = null
                // The preview is attached only if permission is still granted when the coroutine
                // runs. It is sent as Base64 text of a full-quality PNG.
                if (permissionGranted.value == true) {
                    previewBackgroundEncoded = preview.value?.let {
                        val stream = ByteArrayOutputStream()
                        it.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        val byteArray = stream.toByteArray()
                        val encoded = Base64.encodeToString(byteArray, Base64.DEFAULT)
                        Log.e("LOOK", encoded)
                        encoded
                    }
                }

                // validate has already returned false for each of these being null, so the
                // assertions hold on this path.
                val info = saveInfo!!
                val publishName = textName!!
                val color = colorInt!!
                val configId = info.id
                // Color as "#RRGGBB", dropping the alpha digits
                val colorHex = "#" + Integer.toHexString(color).substring(2)

                val dataBuilder = Data.Builder()
                dataBuilder.putLong("config_id", configId)
                dataBuilder.putString("name", publishName)
                dataBuilder.putString("author", userName)
                dataBuilder.putString("color", colorHex)
                dataBuilder.putBoolean("listed", isPublic)
                if (previewBackgroundEncoded != null) {
                    dataBuilder.putString("previewBackground", previewBackgroundEncoded)
                }
                val inputData = dataBuilder.build()

                val request = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                    .addTag("ip_upload")
                    .setInputData(inputData)
                    .build()
                // The name is unique per config id, so with REPLACE a second publish of the same
                // config cancels any unfinished earlier job and runs the new one.
                val workName = "uploadWorker$configId"

                WorkManager.getInstance(AppContext.getInstance())
                    .enqueueUniqueWork(
                        workName,
                        ExistingWorkPolicy.REPLACE,
                        listOf(request)
                    )

                workIdEvent.postValue(workName)
            }
        }
    }

    /**
     * Checks run in order: blank name, missing colour, bad word, then missing save info. The first
     * failure posts one error and returns, so the word filter never sees a blank name.
     */
    private suspend fun validate(
        saveInfo: SaveInfo?,
        textName: String?,
        colorInt: Int?
    ): Boolean {
        if (textName.isNullOrBlank()) {
            errorEvent.postValue(AppContext.getInstance().getString(R.string.blank_name))
            return false
        }

        if (colorInt == null) {
            errorEvent.postValue(AppContext.getInstance().getString(R.string.no_color_selected))
            return false
        }

        //  Check name
        val hasBadWord = badWordsHelper.hasBadWord(textName)
        if (hasBadWord) {
            errorEvent.postValue(AppContext.getInstance().getString(R.string.please_be_kind))
            return false
        }

        if (saveInfo == null) {
            errorEvent.postValue(AppContext.getInstance().getString(R.string.error))
            return false
        }

        return true
    }
}
