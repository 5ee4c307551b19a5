/*
 * Builds the install screen and hands its two buttons to click dispatchers. The exit button gets a
 * SecondaryClickDispatcher and the positive button a PrimaryClickDispatcher, each built from this
 * fragment and a numeric code that the dispatcher acts on.
 */
package fenrelia.iconpackstudio.editor.welcomeActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import fenrelia.iconpackstudio.revanced.R

class InstallSmartLauncherFragment : Fragment(R.layout.install_sl_fragment) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        val secondaryButton = view.findViewById<View>(R.id.exitButton)!!
        secondaryButton.setOnClickListener(SecondaryClickDispatcher(this, 16))

        val primaryButton = view.findViewById<TextView>(R.id.positiveButton)!!
        primaryButton.setOnClickListener(PrimaryClickDispatcher(this, 14))

        return view
    }
}
