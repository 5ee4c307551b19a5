/*
 * Inflates the untested-launcher screen with the same three actions as the unsupported one: a
 * bottom sheet listing launchers, ending onboarding via the hosting WelcomeActivity, or finishing
 * the activity. Each view creation logs one analytics event.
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

class UntestedLauncherFragment : Fragment(R.layout.untested_launcher_fragment) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        root as ViewGroup

        root.findViewById<TextView>(R.id.changeLauncherButton)!!.setOnClickListener {
            // A fresh sheet instance is created per click and shown without a tag.
            BottomSheetLaunchersList().show(childFragmentManager, null)
        }

        root.findViewById<TextView>(R.id.negativeButton)!!.setOnClickListener {
            (requireActivity() as WelcomeActivity).completeOnboarding()
        }

        root.findViewById<View>(R.id.backButton)!!.setOnClickListener {
            requireActivity().finish()
        }
        // The event is logged with null parameters, so only its name is recorded.
        FirebaseAnalytics.getInstance(context!!).logEvent("screen_launcher_check_untested", null)
        return root
    }
}
