/*
 * Builds the settings screen from the preferences XML, removes entries that must not appear, and
 * keeps the login and logout entries in step with the signed-in user. onCreatePreferences inflates
 * the tree, prunes it through removePreferenceByKey and wires click listeners. onActivityCreated
 * then subscribes to the user LiveData, so each distinct change reruns updateAccountPreferences.
 */
package fenrelia.iconpackstudio.preferences

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.UserModel
import fenrelia.iconpackstudio.revanced.R
import settings.AccountPreferenceListener
import settings.InfoPreferenceListener
import settings.SessionPreferenceListener

class IpsPreferenceFragment : PreferenceFragmentCompat() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // distinctUntilChanged drops values equal to the previous one, so the same UserModel
        // emitted twice causes only one update; viewLifecycleOwner stops delivery once the
        // fragment's view is destroyed.
        UserRepository.getUserLiveData().distinctUntilChanged().observe(viewLifecycleOwner, userObserver)
    }

    /**
     * The emitted value is ignored; login state is read again from UserRepository.isLoggedIn().
     */
    private val userObserver = Observer<UserModel?> {
        onUserChanged()
    }

    private fun onUserChanged() {
        updateAccountPreferences()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // feature specific
        if (AppUtils.isFlowerLauncher(requireContext())) {
            // updateOnNewIcon is removed only under Flower Launcher; debugOnly is removed on every
            // launcher.
            removePreferenceByKey("updateOnNewIcon")
        }

        removePreferenceByKey("debugOnly")

        updateAccountPreferences()
        // These keys are dereferenced with !!, so the XML must define them and the removals above
        // must not touch them, or inflation throws.
        findPreference<Preference>("manageSubscriptions")!!.onPreferenceClickListener = AccountPreferenceListener(this, 1)
        findPreference<Preference>("faq")!!.onPreferenceClickListener = InfoPreferenceListener(this, 1)
        findPreference<Preference>("redditCommunity")!!.onPreferenceClickListener = SessionPreferenceListener(this, 1)
    }

    /**
     * A missing key returns without effect. If removePreference returns false, the preference is
     * not a direct child of the screen, so every top-level PreferenceCategory is asked to remove
     * it. Only one level of nesting is searched.
     */
    private fun removePreferenceByKey(uniquePreferenceKey: String) {
        val preference: Preference = findPreference(uniquePreferenceKey) ?: return
        val preferenceScreen: PreferenceGroup = preferenceScreen

        // a preference that is not a direct child of the screen is removed from every category
        if (!preferenceScreen.removePreference(preference)) {
            for (j in 0 until preferenceScreen.preferenceCount) {
                if (preferenceScreen.getPreference(j) is PreferenceCategory) {
                    val category = preferenceScreen.getPreference(j) as PreferenceCategory
                    category.removePreference(preference)
                }
            }
        }
    }

    /**
     * A key that is absent is skipped. performLogin and performLogout take opposite visibility
     * from isLoggedIn(), and their listeners are replaced on every call.
     */
    private fun updateAccountPreferences() {
        val logIn = findPreference<Preference>("performLogin")
        if (logIn != null) {
            logIn.isVisible = !UserRepository.isLoggedIn()
            logIn.onPreferenceClickListener = AccountPreferenceListener(this, 0)
        }
        val blurTest = findPreference<Preference>("blurTest")
        if (blurTest != null) {
            blurTest.onPreferenceClickListener = InfoPreferenceListener(this, 0)
        }
        val logOut = findPreference<Preference>("performLogout")
        if (logOut != null) {
            logOut.isVisible = UserRepository.isLoggedIn()
            logOut.onPreferenceClickListener = SessionPreferenceListener(this, 0)
        }
    }
}
