package fenrelia.iconpackstudio.preferences

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.g
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.UserModel
import settings.AccountPreferenceListener
import settings.InfoPreferenceListener
import settings.SessionPreferenceListener

class IpsPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Every user emission re-runs updateAccountPreferences, so the login and logout entries follow
     * the current session.
     */
    override fun I(savedInstanceState: Bundle?) {
        super.I(savedInstanceState)
        g.a(UserRepository.getUserLiveData()).h(F(), userObserver)
    }

    private val userObserver = Observer<UserModel?> {
        onUserChanged()
    }

    private fun onUserChanged() {
        updateAccountPreferences()
    }

    override fun K0(rootKey: String?) {
        L0(rootKey)

        // feature specific
        if (AppUtils.isFlowerLauncher(m())) {
            // updateOnNewIcon is handled only under Flower Launcher; debugOnly is handled on every
            // launcher.
            ensurePreferenceInCategory("updateOnNewIcon")
        }

        ensurePreferenceInCategory("debugOnly")

        updateAccountPreferences()
        // These three lookups use !!, so each key must exist in the inflated preferences or this
        // throws.
        a("manageSubscriptions")!!.g0(AccountPreferenceListener(this, 1))
        a("faq")!!.g0(InfoPreferenceListener(this, 1))
        a("redditCommunity")!!.g0(SessionPreferenceListener(this, 1))
    }

    private fun ensurePreferenceInCategory(uniquePreferenceKey: String) {
        // Returns early when the lookup by key yields null.
        val preference: Preference = a(uniquePreferenceKey) ?: return
        val preferenceScreen: PreferenceGroup = J0()

        // a preference missing from the screen is added to every category
        if (!preferenceScreen.s0(preference)) {
            for (j in 0 until preferenceScreen.r0()) {
                if (preferenceScreen.q0(j) is PreferenceCategory) {
                    val category = preferenceScreen.q0(j) as PreferenceCategory
                    category.s0(preference)
                }
            }
        }
    }

    private fun updateAccountPreferences() {
        val logIn = a("performLogin")
        if (logIn != null) {
            // Login gets the negated isLoggedIn value and logout gets the value itself, so the two
            // always receive opposite values.
            logIn.a0(!UserRepository.isLoggedIn())
            logIn.g0(AccountPreferenceListener(this, 0))
        }
        val blurTest = a("blurTest")
        if (blurTest != null) {
            blurTest.g0(InfoPreferenceListener(this, 0))
        }
        val logOut = a("performLogout")
        if (logOut != null) {
            logOut.a0(UserRepository.isLoggedIn())
            logOut.g0(SessionPreferenceListener(this, 0))
        }
    }
}
