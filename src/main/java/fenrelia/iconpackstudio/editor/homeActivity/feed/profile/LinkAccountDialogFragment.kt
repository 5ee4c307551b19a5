/*
 * Runs a bottom sheet that signs the user in with Google and passes the resulting credential to
 * UserRepository. The sign-in button launches the Google sign-in activity and shows a loading
 * overlay. The outcome comes back through onActivityResult, which signs in on the view model's
 * coroutine scope. On success it returns to the community home screen; on failure it logs, shows a
 * toast and hides the overlay.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import app.databinding.LinkAccountBinding
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.profile.JoinCommunityViewModel

class LinkAccountDialogFragment : BottomSheetDialogFragment() {

    /**
     * Used only for its viewModelScope, so the sign-in coroutine is tied to this view model's
     * lifetime rather than to a click handler.
     */
    private lateinit var viewModel: JoinCommunityViewModel
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var binding: LinkAccountBinding
    private fun hideLoading() {
        // A null transition makes TransitionManager use its default transition, so hiding the
        // rainbow and progress views is animated instead of abrupt.
        TransitionManager.beginDelayedTransition(binding.rootLayout, null)
        binding.rainbowView.visibility = View.GONE
        binding.progressLayout.visibility = View.GONE
        binding.rootLayout.requestLayout()
    }

    private fun showLoading() {
        TransitionManager.beginDelayedTransition(binding.rootLayout, null)
        binding.rainbowView.visibility = View.VISIBLE
        binding.progressLayout.visibility = View.VISIBLE
        binding.rootLayout.requestLayout()
    }

    /**
     * Results with any other request code are ignored apart from the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 9002 is the request code used to start the Google sign-in flow
        if (requestCode == 9002) {
            // The overlay is already showing from the button click; this keeps it visible while
            // the result is processed.
            showLoading()
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                viewModel.viewModelScope.launch {
                    try {
                        UserRepository.signInWithCredential(
                            GoogleAuthProvider.getCredential(
                                account.idToken!!,
                                null
                            )
                        )
                        // Pops every destination above communityHomeFragment and keeps that
                        // destination itself, because inclusive is false.
                        NavHostFragment.findNavController(this@LinkAccountDialogFragment).popBackStack(R.id.communityHomeFragment, false)
                    } catch (e: FirebaseAuthUserCollisionException) {
                        Log.w("LinkAccountDialog", "signInWithCredential:failure", e)
                        Toast.makeText(
                            context,
                            getString(R.string.account_linking_collision), Toast.LENGTH_LONG
                        ).show()
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling viewModelScope is not swallowed by the
                        // generic catch; hideLoading is then skipped.
                        throw e
                    } catch (e: Exception) {
                        Log.w("LinkAccountDialog", "signInWithCredential:failure", e)
                        Toast.makeText(
                            context,
                            getString(R.string.accout_linking_failed), Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runs after success and after either handled failure, but not after a
                    // cancellation.
                    hideLoading()
                }

            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                Log.w("LinkAccountDialog", "Google sign in failed", e)
                hideLoading()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = LinkAccountBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the view model lasts only as long as the dialog.
        viewModel = ViewModelProvider(this).get(JoinCommunityViewModel::class.java)
        googleSignInClient = UserRepository.googleSignInClient

        binding.siginGoogleButton.setOnClickListener {
            startActivityForResult(googleSignInClient.signInIntent, 9002)
            // Shown after the launch call so the overlay covers the sheet while the sign-in screen
            // is open.
            showLoading()
        }
        binding.windowTitle.setOnClickListener {
            // Tapping the title acts as a close button by navigating up.
            NavHostFragment.findNavController(this@LinkAccountDialogFragment).navigateUp()
        }
    }

    companion object {
        /** The Google button: starts the sign-in screen, as its click listener does. */
        fun startGoogleSignIn(fragment: LinkAccountDialogFragment) {
            // googleSignInClient is lateinit and is assigned in onViewCreated, so calling this
            // earlier throws UninitializedPropertyAccessException.
            fragment.startActivityForResult(fragment.googleSignInClient.signInIntent, 9002)
            fragment.showLoading()
        }
    }
}
