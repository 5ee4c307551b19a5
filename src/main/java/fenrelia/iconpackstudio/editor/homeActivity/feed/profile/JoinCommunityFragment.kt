/*
 * Runs the screen where a user joins the community, either anonymously or with a Google account,
 * and then sends them on. onActivityCreated wires the click listeners and takes the shared Google
 * sign-in client, so it must run before any button is tapped, since the lateinit fields are set
 * there. Both sign-in paths end with the same step: look up the Firebase uid, pop back to the
 * community home if that user is registered, and otherwise create the user and open the profile
 * editor. A progress overlay is shown before each attempt and hidden once it succeeds or fails.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionManager

import app.databinding.CommunityJoinFragmentBinding
import app.profile.JoinCommunityViewModel

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider

import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.revanced.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JoinCommunityFragment : Fragment() {

    private lateinit var binding: CommunityJoinFragmentBinding
    private lateinit var viewModel: JoinCommunityViewModel
    /**
     * Set at the end of onActivityCreated from UserRepository and read only by startGoogleSignIn
     * to build the sign-in intent.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommunityJoinFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The ViewModel is scoped to this fragment, and the sign-in coroutines run in its
        // viewModelScope. They are cancelled when the ViewModel is cleared, not when the
        // fragment's view is destroyed.
        viewModel = ViewModelProvider(this)[JoinCommunityViewModel::class.java]

        // Setting even an empty listener makes the image clickable, so taps on it are handled here
        // and go no further.
        binding.backgroundImage.setOnClickListener {
        }

        binding.titleText.setOnClickListener {
            NavHostFragment.findNavController(this@JoinCommunityFragment).navigate(R.id.privacyFragment)
        }

        binding.subtitleText.setOnClickListener {
            NavHostFragment.findNavController(this@JoinCommunityFragment).navigate(R.id.termsOfServicesFragment)
        }

        binding.actionText.setOnClickListener {
            startGoogleSignIn()
        }

        binding.anonymousButtonText.setOnClickListener {
            signInAnonymously()
        }

        googleSignInClient = UserRepository.googleSignInClient
    }

    fun signInAnonymously() {
        viewModel.viewModelScope.launch {
            // Show a progress spinner
            showLoading()

            try {
                val auth = UserRepository.signInAnonymously()

                // If the auth result or its user is null, the !! throws, and the Throwable catch
                // below logs it and shows the error toast.
                auth!!.user!!.uid.let { uid ->
                    if (UserRepository.isUserRegistered(uid)) {
                        // User is already registered, so let's go to the Community Main screen
                        hideLoading()
                        // inclusive is false, so everything above communityHomeFragment is popped
                        // and that screen stays on top.
                        NavHostFragment.findNavController(this@JoinCommunityFragment).popBackStack(R.id.communityHomeFragment, false)
                    } else {
                        // currentUser is read only after createUser returns, and the !! in the
                        // navigation call throws if it is still null at that point.
                        UserRepository.createUser()
                        withContext(Dispatchers.Main) {
                            // Note: navigation must happen on the main thread
                            hideLoading()
                            NavHostFragment.findNavController(this@JoinCommunityFragment).navigate(
                                ActionJoinCommunityToProfileEditor(UserRepository.currentUser.value!!)
                            )
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation from being reported to the user as a
                // sign-in error by the Throwable catch below.
                throw e
            } catch (e: Throwable) {
                Log.e("JoinCommunityFragment", "siginAnonymously: can't sign in ", e)
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
                hideLoading()
            }
        }
    }

    // Hide the progress spinner
    private fun hideLoading() {
        // Only this method checks rootLayout for null, and it skips both the animation and the
        // hiding when rootLayout is null. showLoading uses rootLayout directly.
        binding.rootLayout?.let {
            // The transition has to start before the visibility change so that the change is
            // animated and not applied at once.
            TransitionManager.beginDelayedTransition(it)
            binding.progressLayout.visibility = View.GONE
            binding.rootLayout.requestLayout()
        }
    }

    private fun showLoading() {
        TransitionManager.beginDelayedTransition(binding.rootLayout)
        binding.progressLayout.visibility = View.VISIBLE
        binding.rootLayout.requestLayout()
    }

    private fun startGoogleSignIn() {
        showLoading()

        val signInIntent: Intent = googleSignInClient.signInIntent
        startActivityForResult(
            signInIntent,
            9001
        )

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 9001) {
            // Shown again here because the spinner from startGoogleSignIn may no longer be showing
            // when the result comes back.
            showLoading()

            // when the activity is back after a google sign in request,
            // retrieve the result...
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // getResult throws ApiException when the sign-in failed or was cancelled, and the
                // catch at the bottom of this method handles it.
                val account: GoogleSignInAccount = task.getResult(ApiException::class.java)!!

                viewModel.viewModelScope.launch {
                    try {
                        // ...and get from there an auth token
                        val credentials =
                            GoogleAuthProvider.getCredential(account.idToken!!, null)

                        // then let's try to sign in to Firebase with these credentials
                        val authResult =
                            UserRepository.signInWithCredential(credentials)

                        // Same registration branch as signInAnonymously. viewModelScope runs on
                        // the main dispatcher, so navigation here needs no withContext.
                        authResult.user!!.uid.let { uid ->
                            if (UserRepository.isUserRegistered(uid)) {
                                // User is already registered, so let's go to the Community Main screen
                                NavHostFragment.findNavController(this@JoinCommunityFragment).popBackStack(R.id.communityHomeFragment, false)
                            } else {
                                UserRepository.createUser()

                                NavHostFragment.findNavController(this@JoinCommunityFragment).navigate(
                                    ActionJoinCommunityToProfileEditor(UserRepository.currentUser.value!!)
                                )
                            }
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.w("JoinCommunityFragment", "signInWithCredential:failure", e)
                        Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
                    }
                    // Runs after both success and failure; only a cancellation is rethrown.
                    hideLoading()
                }
            } catch (e: ApiException) {
                // The overlay is hidden for every ApiException, including the cancelled and
                // in-progress cases that get no toast.
                hideLoading()
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference
                // for more information.
                if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS &&
                    e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                ) {
                    // Cancelled or already in progress sign ins are not reported
                    Log.w("JoinCommunityFragment", "Google sign in failed", e)
                    Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        /**
         * Lets code holding an instance start the Google flow. It shows the overlay and uses the
         * same request code as a tap on actionText.
         */
        fun startGoogleSignIn(fragment: JoinCommunityFragment) = fragment.startGoogleSignIn()
    }
}
