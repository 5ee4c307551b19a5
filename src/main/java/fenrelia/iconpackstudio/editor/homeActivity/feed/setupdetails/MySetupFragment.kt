/*
 * Shows one of the user's setups, whose model comes from navigation arguments read in onCreate,
 * which runs before onCreateView binds it to the layout. The view tints a rounded background with
 * the model's preview color and loads the preview image through the app-wide loader from
 * AppContext. Its buttons go back, share the item, or open a confirmation dialog whose OK button
 * calls confirmDeletion. That call deletes on a background coroutine, then returns to the profile
 * screen on the main thread, or logs the error and shows a toast.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import setupnav.MySetupFragmentArgs
import app.databinding.FeedItemPreviewBinding
import feedui.RoundedImageDrawable
import feedui.ShareHelpersKt.shareFeedItem
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.UserProfileRepository
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the details of one of the user's setups.
 */

class MySetupFragment : Fragment() {

    lateinit var binding: FeedItemPreviewBinding
    /**
     * Created once per fragment instance and kept across view recreations; its fill color is reset
     * on each onCreateView.
     */
    private val backgroundDrawable = RoundedImageDrawable()
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var feedItemModel: FeedItemModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.my_setup_details, container, false)
        backgroundDrawable.setFillColor(feedItemModel.previewColor)
        binding.previewContainer.background = backgroundDrawable
        binding.authorText.text = feedItemModel.name

        binding.backButton.setOnClickListener {
            NavHostFragment.findNavController(this@MySetupFragment).popBackStack()
        }

        binding.deleteButton.setOnClickListener {
            askToDeleteIconPack(feedItemModel)
        }

        binding.preview.setOnClickListener {
            // Pops down to myFeedFragment and keeps it; if that destination is not on the back
            // stack, nothing is popped.
            NavHostFragment.findNavController(this@MySetupFragment).popBackStack(R.id.myFeedFragment, false)
        }

        binding.shareButton.setOnClickListener {
            shareFeedItem(requireContext(), feedItemModel)
        }

        // Lets LiveData in the binding follow the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFeedItem(feedItemModel)

        val picasso = AppContext.getInstance().picassoStorage
        picasso
            .load(feedItemModel.previewUrl)
            .into(binding.preview, null)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        feedItemModel = MySetupFragmentArgs.fromBundle(requireArguments()).feedItemModel
    }

    private fun askToDeleteIconPack(feedItemModel: FeedItemModel) {
        val dialog = AlertDialog.Builder(requireContext())
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The button is set after create so its listener can pass this dialog on for dismissal.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok)) { _, _ ->
            confirmDeletion(dialog, feedItemModel, this)
        }
        dialog.show()
    }

    companion object {
        // Deletes the setup in the background, then returns to the profile or shows an error
        @JvmStatic
        fun confirmDeletion(
            dialog: Dialog,
            feedItemModel: FeedItemModel,
            fragment: MySetupFragment
        ) {
            // This coroutine is not tied to the fragment and may finish after the fragment is
            // gone, so the UI steps below check attachment first.
            GlobalScope.launch {
                try {
                    UserProfileRepository.deleteIpByUser(feedItemModel)
                    withContext(Dispatchers.Main) {
                        if (!fragment.isAdded) return@withContext
                        NavHostFragment.findNavController(fragment)
                            .popBackStack(R.id.profileFragment, false)
                    }
                } catch (t: Throwable) {
                    Log.e("MySetupFragment", "askToDeleteIconPack: ", t)
                    withContext(Dispatchers.Main) {
                        // Context is null once detached, in which case no toast is shown.
                        val context = fragment.context ?: return@withContext
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            // Runs as soon as the coroutine is launched, before deletion finishes.
            dialog.dismiss()
        }
    }
}
