/*
 * Inflates the unsupported-launcher screen and gives three exits: opening a bottom sheet of
 * launchers, ending onboarding through the hosting WelcomeActivity, or closing the activity. A
 * screen event is logged each time the view is built.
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

class UnsupportedLauncherFragment : Fragment(R.layout.unsupported_launcher_fragment) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        root as ViewGroup

        root.findViewById<TextView>(R.id.changeLauncherButton)!!.setOnClickListener {
            // The sheet is shown in the child fragment manager with no tag, and each click creates
            // and shows a new instance.
            BottomSheetLaunchersList().show(childFragmentManager, null)
        }

        root.findViewById<TextView>(R.id.negativeButton)!!.setOnClickListener {
            (requireActivity() as WelcomeActivity).completeOnboarding()
        }

        root.findViewById<View>(R.id.backButton)!!.setOnClickListener {
            // Finishing the activity leaves the welcome flow without calling completeOnboarding.
            requireActivity().finish()
        }
        FirebaseAnalytics.getInstance(context!!).logEvent("screen_launcher_check_unsupported", null)
        return root
    }
}
