package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.util.Log
import fenrelia.iconpackstudio.UserRepository

/**
 * Updates the user name on the remote server
 */
suspend fun updateRemoteUserNameAsync(name: String) {
    // Failures are logged and swallowed; callers never see an error.
    try {
        UserRepository.updateUserName(name)

    } catch (e: Exception) {
        Log.e("ProfileEditorViewModel", "updateRemoteUserName: failed", e)
    }
}
