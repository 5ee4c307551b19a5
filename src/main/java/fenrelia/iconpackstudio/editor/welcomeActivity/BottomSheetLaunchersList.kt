/*
 * Shows ChangeLauncherFragment inside a bottom sheet. It builds a bare FragmentContainerView in
 * code and puts the fragment into it through the child fragment manager.
 */
package fenrelia.iconpackstudio.editor.welcomeActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fenrelia.iconpackstudio.revanced.R

/**
 * The launcher chooser (ChangeLauncherFragment) shown as a bottom sheet over the launcher check
 * screens.
 */
class BottomSheetLaunchersList : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FragmentContainerView(requireContext())
        // The transaction below finds its container by this id, so it must be set before the
        // commit.
        view.id = R.id.fragmentContainerView
        // After a recreation the child manager restores the existing fragment; replacing it again
        // would throw away that fragment and its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerView, ChangeLauncherFragment())
                .commit()
        }
        return view
    }
}
