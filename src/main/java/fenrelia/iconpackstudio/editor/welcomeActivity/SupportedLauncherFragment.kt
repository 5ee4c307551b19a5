/*
 * Inflates the supported-launcher screen, wires its continue button to finish onboarding through
 * the hosting WelcomeActivity, and logs a screen event each time the view is built.
 */
package fenrelia.iconpackstudio.editor.welcomeActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics

import fenrelia.iconpackstudio.revanced.R

class SupportedLauncherFragment : Fragment(R.layout.supported_launcher_fragment) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call inflates the layout given to the constructor; the cast below throws if
        // that layout's root is not a ViewGroup.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        root as ViewGroup
        root.findViewById<TextView>(R.id.continueButton)!!.setOnClickListener {
            (requireActivity() as WelcomeActivity).completeOnboarding()
        }
        FirebaseAnalytics.getInstance(context!!).logEvent("screen_launcher_check_supported", null)
        return root
    }
}
