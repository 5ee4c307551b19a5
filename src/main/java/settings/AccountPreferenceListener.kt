package settings

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import fenrelia.iconpackstudio.editor.previewActivity.JoinActivity
import fenrelia.iconpackstudio.preferences.IpsPreferenceFragment

/**
 * Account rows of the settings: action 0 ("performLogin") opens the sign-in screens, any other
 * action ("manageSubscriptions") opens the store's subscriptions page for this app.
 */
class AccountPreferenceListener(val fragment: IpsPreferenceFragment, val action: Int) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        when (action) {
            0 -> context.startActivity(Intent(context, JoinActivity::class.java))
            else -> context.startActivity(
                Intent(Intent.ACTION_VIEW).setData(
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=" + context.packageName)
                )
            )
        }
        return true
    }
}
