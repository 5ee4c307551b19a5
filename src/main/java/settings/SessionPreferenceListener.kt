package settings

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.preferences.IpsPreferenceFragment

/**
 * Action 0 ("performLogout") signs the user out; the login and logout rows then follow the user
 * data. Any other action ("redditCommunity") opens the community page.
 */
class SessionPreferenceListener(val fragment: IpsPreferenceFragment, val action: Int) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (action) {
            0 -> UserRepository.auth.signOut()
            else -> fragment.requireContext().startActivity(
                Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.vendor.example/community/"))
            )
        }
        return true
    }
}
