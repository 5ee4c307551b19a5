/*
 * Builds the community feed screen: a RecyclerView filled from the activity-scoped FeedViewModel's
 * feed items. Its clicks lead to setup details, author profiles, the paywall or a reload. User
 * state from UserRepository decides which of two header buttons is visible. onResume re-reads the
 * purchase state so the offer button and the adapter's labels follow it. The adapter is built with
 * the fragment, while binding and viewModel are set in onCreateView, which must run before any
 * click or onResume reads them.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FeedFragmentBinding
import feedui.ErrorFeedItem
import feedui.FeedFragmentClickListener
import feedui.FeedItem
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository
import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.revanced.R

/**
 * The community tab: the feed of shared icon packs with its sort options (bound through the
 * activity's FeedViewModel), search, sign-in or the user's own profile, settings and, while the app
 * is not unlocked, the paywall.
 */
class CommunityHomeFragment : Fragment() {

    private lateinit var binding: FeedFragmentBinding
    private lateinit var viewModel: FeedViewModel

    /**
     * Built when the fragment is constructed, so AppContext's instance and its network Picasso
     * must exist by then. The same adapter is reattached to each new view in onCreateView.
     */
    private val feedAdapter = FeedListAdapter(AppContext.getInstance().picassoNetwork).apply {
        onItemSelectedListener = object : FeedListAdapter.OnFeedItemSelectedListener {
            override fun onItemClicked(item: FeedItem) {
                if (item is FeedItemModel) {
                    // The clicked model is put into the navigation action as its argument; item
                    // types other than these two are ignored.
                    val action = FeedFragmentDirections.actionCommunityHomeToSetupDetails()
                    action.setFeedItemModel(item)
                    NavHostFragment.findNavController(this@CommunityHomeFragment).navigate(action)
                } else if (item is ErrorFeedItem) {
                    // The error card retries the load.
                    viewModel.reloadFeed()
                }
            }

            override fun onProfileClicked(item: FeedItemModel) {
                // Author profiles: this opens the post's author and the next opens its
                // firstAuthor, each passed as the profile argument.
                NavHostFragment.findNavController(this@CommunityHomeFragment)
                    .navigate(FeedFragmentDirections.actionCommunityHomeToUserProfile(item.author))
            }

            override fun onFirstAuthorClicked(item: FeedItemModel) {
                NavHostFragment.findNavController(this@CommunityHomeFragment)
                    .navigate(FeedFragmentDirections.actionCommunityHomeToUserProfile(item.firstAuthor))
            }

            override fun onProLabelClicked(item: FeedItemModel) {
                startActivity(PaywallActivity.intent(requireContext(), "feedItemProLabel"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.community_home_fragment, container, false)
        // Shared with HomeActivity, which reaches the same feed from its tabs.
        viewModel = ViewModelProvider(requireActivity())[FeedViewModel::class.java]
        // With the view lifecycle owner, the bound layout observes the view model's LiveData only
        // while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = feedAdapter

        // Field names follow the binding; the views are @settingsButton, @getProButton,
        // @loginButton, @profileButton and @searchBoxContainer.
        binding.emptyIcon.setOnClickListener(FeedFragmentClickListener(this, 0))
        binding.refreshButton.setOnClickListener(FeedFragmentClickListener(this, 1))
        binding.settingsButton.setOnClickListener(PrimaryClickDispatcher(this, 5))
        binding.shareButton.setOnClickListener {
            // Nothing happens when no server user is loaded, even if a Firebase account is signed
            // in.
            UserRepository.currentUser.value?.let {
                NavHostFragment.findNavController(this)
                    .navigate(FeedFragmentDirections.actionCommunityHomeToUserProfile(it))
            }
        }
        ViewCompat.setTransitionName(binding.emptyText, "searchBoxContainer")
        binding.emptyText.setOnClickListener(SecondaryClickDispatcher(this, 7))

        // These observers use viewLifecycleOwner, so a recreated view does not leave old observers
        // on the shared view model.
        viewModel.getFeedItems().observe(viewLifecycleOwner) { feedAdapter.submitList(it) }
        viewModel.scrollToTopEvent.observe(viewLifecycleOwner) { binding.recyclerView.smoothScrollToPosition(0) }
        // Signed in, the profile button replaces the sign-in button.
        UserRepository.getUserLiveData().observe(viewLifecycleOwner) {
            // The emitted user is not read. isLoggedIn needs both a Firebase account and a loaded
            // server user, so a Firebase sign-in without a server user still shows settingsButton.
            val loggedIn = UserRepository.isLoggedIn()
            binding.settingsButton.visibility = if (loggedIn) View.GONE else View.VISIBLE
            binding.shareButton.visibility = if (loggedIn) View.VISIBLE else View.GONE
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A purchase made meanwhile hides the offer and the cards' pro labels.
        binding.refreshButton.visibility =
            if (IPSPurchaseRepository.isUnlocked(requireContext())) View.GONE else View.VISIBLE
        // After the adapter's purchase state is updated, the full notify rebinds every visible
        // card.
        feedAdapter.updatePurchaseState()
        feedAdapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun launchSignIn(fragment: CommunityHomeFragment) {
            // Navigates by destination id rather than a generated direction, and passes no
            // arguments.
            NavHostFragment.findNavController(fragment).navigate(R.id.joinCommunityFragment)
        }
    }
}
