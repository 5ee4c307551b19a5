/*
 * Asks the cloud API, with the current user's ID token, whether a nickname is free, and writes the
 * result into the editor view model's nameStatus.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.util.Log
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.revanced.R

/**
 * Checks if the given name is available
 */
internal suspend fun checkRemoteNameAvailability(name: String, viewModel: ProfileEditorViewModel) {
    try {
        val response = IpsCloudApi.service.checkUserNameAvailable(UserRepository.getIdToken(), name)
        viewModel.nameStatus.value =
            if (response.available) ProfileNameState.NameAvailable.INSTANCE
            else ProfileNameState.NameEmpty(AppContext.getInstance().getString(R.string.nickname_already_taken))

    } catch (e: Exception) {
        // On any failure the error is only logged and nameStatus keeps its previous value.
        Log.e("ProfileEditorViewModel", "checkRemoteNameAvailability: ", e)
    }
}
