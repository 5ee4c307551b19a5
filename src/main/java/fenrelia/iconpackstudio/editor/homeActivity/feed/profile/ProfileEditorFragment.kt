/*
 * Runs a screen for editing the user's profile name and showing their picture. Navigation
 * arguments supply the user model and an edit flag, which go to ProfileEditorViewModel. Two
 * LiveData observers fill the picture and name field and show the name's validation state. Edits
 * to the name are trimmed and sent to the view model. The continue button starts the remote name
 * update and leaves at once.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionManager
import app.databinding.AuthorSetupBaseBinding
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.api.UserModel
import fenrelia.iconpackstudio.revanced.R
import app.profile.ProfileEditorFragmentArgs
import util.HandlerTextWatcher

class ProfileEditorFragment : Fragment() {

    private lateinit var binding: AuthorSetupBaseBinding
    private lateinit var viewModel: ProfileEditorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates user_profile_editor_fragment with no binding component. The observers and
        // listeners set up in onActivityCreated all read the stored binding.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.user_profile_editor_fragment,
            container, false, null
        )

        return binding.root
    }

    /**
     * A null model, or a null picture URL or name, leaves the matching view as it was. Nothing is
     * cleared.
     */
    private val userObserver = Observer<UserModel?> {
        it?.profilePicUrl?.let { profilePicUrl ->
            AppContext
                .getInstance()
                .picassoNetwork
                .load(profilePicUrl)
                .into(binding.userPic, null)
        }
        it?.name?.let { userName ->
            binding.authorNameEditText.setText(userName)
        }
    }

    /**
     * Every state change animates with the default transition on the fragment's root view, then
     * requests a new layout.
     */
    private val stateObserver = Observer<ProfileNameState> {
        it.toString()
        (view as ViewGroup).let { root ->
            TransitionManager.beginDelayedTransition(root, null)
            // Each branch decides whether the progress spinner, the validator icon or the field
            // error is visible. For example, NameChecking shows only the spinner, and
            // NameAvailable shows the check icon with no error.
            when (it) {
                is ProfileNameState.NameUnchanged -> {
                    binding.authorNameEditText.error = null
                    binding.progress.visibility = View.GONE
                    binding.validator.setImageResource(R.drawable.ic_modify)
                    binding.validator.visibility = View.VISIBLE
                }
                is ProfileNameState.NameEmpty -> {
                    binding.progress.visibility = View.GONE
                    binding.validator.visibility = View.GONE
                    // The error text comes from the state object itself, so this screen holds no
                    // text for the empty case.
                    binding.authorNameEditText.error = it.message
                }
                is ProfileNameState.NameAvailable -> {
                    binding.authorNameEditText.error = null
                    binding.progress.visibility = View.GONE
                    binding.validator.setImageResource(R.drawable.ic_check)
                    binding.validator.visibility = View.VISIBLE
                }
                is ProfileNameState.NameChecking -> {
                    binding.progress.visibility = View.VISIBLE
                    binding.validator.visibility = View.GONE
                    binding.authorNameEditText.error = null
                }
                else -> {}
            }
            root.requestLayout()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was opened without
        // arguments.
        val args = ProfileEditorFragmentArgs.fromBundle(requireArguments())
        viewModel = ViewModelProvider(this).get(ProfileEditorViewModel::class.java)
        // The view model receives the arguments before isEditing() is read for the button label
        // below.
        viewModel.setUserModel(args.userModelToUpdate, args.isEdit)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // observers only touch a live binding.
        viewModel.userModelLiveData.observe(viewLifecycleOwner, userObserver)
        viewModel.nameStatus.observe(viewLifecycleOwner, stateObserver)

        binding.title.setText(R.string.profile)
        // When editing, the label is Save; otherwise it is Continue.
        binding.continueButton.setText(
            if (viewModel.isEditing())
                R.string.save
            else
                R.string.continueButton
        )


        binding.backButton.setOnClickListener {
            NavHostFragment.findNavController(this@ProfileEditorFragment).navigateUp()
        }

        // Handler() binds to the current thread's looper, which is the main thread here. Input is
        // trimmed first, so "  Ann " reaches onNameChanged as "Ann".
        binding.authorNameEditText.addTextChangedListener(
        object : HandlerTextWatcher(Handler()) {
            override fun onEditableChanged(s: Editable?) {
                viewModel.onNameChanged(s.toString().trim())
            }
        })

        binding.continueButton.setOnClickListener {
            viewModel.updateRemoteUserName()
            // navigateUp runs right after the update call, without waiting for its result or for a
            // new nameStatus.
            NavHostFragment.findNavController(this@ProfileEditorFragment).navigateUp()
        }

        binding.chooseAvatar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Any text change in chooseAvatar only shows this toast.
                Toast.makeText(requireContext(), "Coming soon", Toast.LENGTH_SHORT).show()
            }
        })

    }

    companion object {
        /** The continue button: starts the name update and closes, as its click listener does. */
        fun onDoneClicked(fragment: ProfileEditorFragment) {
            // viewModel is lateinit and is assigned in onActivityCreated, so calling this earlier
            // throws UninitializedPropertyAccessException.
            fragment.viewModel.updateRemoteUserName()
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }
}
