package settings

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import fenrelia.iconpackstudio.BlurHashTestActivity
import fenrelia.iconpackstudio.preferences.IpsPreferenceFragment

/**
 * Information rows of the settings: action 0 ("blurTest") opens the blur encoding test screen,
 * any other action ("faq") opens the FAQ page.
 */
class InfoPreferenceListener(val fragment: IpsPreferenceFragment, val action: Int) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        when (action) {
            0 -> context.startActivity(Intent(context, BlurHashTestActivity::class.java))
            else -> context.startActivity(
                Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.vendor.example/faq/"))
            )
        }
        return true
    }
}
