/*
 * Shows a user's profile with that user's feed of setups, and turns taps into navigation, sharing
 * or the paywall. onCreateView inflates the binding and wires the list and buttons.
 * onActivityCreated then creates the ProfileViewModel, asks it to load the user from the
 * navigation arguments, and observes its feed and user data. The user observer sets isOwnProfile,
 * which the hint area and the visibility toggles read at once and the feed click handler reads
 * later to pick a destination. Because the observers and click handlers use binding and viewModel,
 * they rely on onCreateView and onActivityCreated having run first.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import app.databinding.ProfileBinding
import feedui.ErrorFeedItem
import feedui.FeedItem
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.UserModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedListAdapter
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.revanced.R
import app.profile.ProfileFragmentArgs

class ProfileFragment : Fragment() {
    private lateinit var binding: ProfileBinding
    private lateinit var viewModel: ProfileViewModel
    /**
     * Written only by userObserver; stays false until user data arrives.
     */
    private var isOwnProfile = false

    /**
     * Built when the fragment is constructed, before any view exists, so the listener reads
     * isOwnProfile and viewModel when a tap arrives, not at construction.
     */
    private val feedAdapter = FeedListAdapter(AppContext.getInstance().picassoNetwork).apply {
        onItemSelectedListener = object : FeedListAdapter.OnFeedItemSelectedListener {
            override fun onItemClicked(item: FeedItem) {
                if (item is FeedItemModel) {

                    // Own setups open the personal setup screen and other users' setups open the
                    // details screen; the choice follows the latest value the user observer wrote.
                    val action = if (isOwnProfile) {
                        ActionProfileToMySetup(item)
                    } else {
                        UserProfileToSetupDetailsAction(0).apply { setFeedItemModel(item) }
                    }


                    NavHostFragment.findNavController(this@ProfileFragment).navigate(action)
                } else if (item is ErrorFeedItem) {
                    // Tapping an error row asks the view model to retry loading.
                    viewModel.retryLoad()
                }
            }

            override fun onFirstAuthorClicked(model: FeedItemModel) {
                val action =
                    ActionUserProfileToSelf(model.firstAuthor)
                NavHostFragment.findNavController(this@ProfileFragment).navigate(action)
            }

            override fun onProLabelClicked(model: FeedItemModel) {
                startActivity(
                    PaywallActivity.intent(
                        requireContext(),
                        "feedItemProLabel"
                    )
                )
            }

            override fun onProfileClicked(model: FeedItemModel) {
            }
        }
    }

    private val feedObserver = Observer<List<FeedItem>> { feedAdapter.submitList(it) }
    private val userObserver = Observer<UserModel?> { u ->
        isOwnProfile = u?.let { UserRepository.isCurrentUser(user = it) } ?: false

        // The hint offering to connect the account appears only on one's own profile in an
        // anonymous Firebase session; its action opens the link-account dialog.
        if (isOwnProfile && FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
            binding.hintArea.showHint(
                R.string.temporaryAccountHint,
                R.string.connect_account
            ) {
                NavHostFragment.findNavController(this@ProfileFragment).navigate(R.id.action_profile_to_linkAccountDialog)
            }
        } else {
            binding.hintArea.hide()
        }
        binding.nameText.visibility = if (isOwnProfile) View.VISIBLE else View.GONE
        // Only the current user's own profile can be edited.
        binding.editButton.visibility =
            if (!isOwnProfile) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false)
        // Lets LiveData expressions in the layout follow the view's lifecycle, so they stop
        // updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        val feedRecycler = binding.feedList
        feedRecycler.layoutManager = LinearLayoutManager(requireContext())
        feedRecycler.adapter = feedAdapter

        binding.bannerImage.setOnClickListener { shareProfile() }
        binding.avatarImage.setOnClickListener { openUserDetails() }
        binding.nameText.setOnClickListener { openUserDetails() }
        binding.editButton.setOnClickListener {
            // Reads the current user snapshot; a tap before the user has loaded does nothing.
            val user = viewModel.getUserData().value
            if (user != null) {
                NavHostFragment.findNavController(this@ProfileFragment).navigate(
                    ActionProfileFragmentToProfileEditorFragment(
                        user
                    )
                )
            }
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val args = ProfileFragmentArgs.fromBundle(requireArguments())
        // Scoped to this fragment, so the same view model and the data it loaded survive
        // configuration changes.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        viewModel.loadUser(user = args.user)

        // Registered on viewLifecycleOwner, so observers are removed with the view and are not
        // stacked when the view is recreated.
        viewModel.getFeedItems().observe(viewLifecycleOwner, feedObserver)
        viewModel.getUserData().observe(viewLifecycleOwner, userObserver)
    }

    private fun shareProfile() = shareProfile(this)
    private fun openUserDetails() = openUserDetails(this)

    companion object {
        @JvmStatic
        fun shareProfile(fragment: ProfileFragment) {
            val context = fragment.requireContext()
            // The share text needs the loaded user's name and share URL; with no user data yet the
            // method returns and no chooser is shown.
            val model = fragment.viewModel.getUserData().value ?: return

            val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Custom icon packs by ${model.name}")
                putExtra(
                    Intent.EXTRA_TEXT,
                    "View and download all icon packs by ${model.name} made with Icon Pack Studio  \n${model.shareUrl}"
                )
            }
            // The chooser lets the user pick any app that handles plain-text ACTION_SEND.
            context.startActivity(Intent.createChooser(sharingIntent, "Share URL"))
        }

        fun openUserDetails(fragment: ProfileFragment) {
            // Both the avatar and the name tap end here and open the profile editor with the
            // loaded user; with no user yet, nothing happens.
            fragment.viewModel.getUserData().value?.let {
                val action =
                    ActionProfileFragmentToProfileEditorFragment(it)
                NavHostFragment.findNavController(fragment).navigate(action)
            }
        }
    }

}
