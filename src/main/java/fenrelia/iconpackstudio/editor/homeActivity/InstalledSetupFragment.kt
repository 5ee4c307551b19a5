/*
 * Shows the details of one saved icon pack setup and lets the user act on it. onCreate reads the
 * SaveInfo from the navigation arguments and resolves its IconPackConfig, so it must run before
 * onCreateView uses both. onCreateView fills the card, wires the buttons, and renders the preview
 * off the main thread before fading it in. The name label is refreshed on every resume and, while
 * resumed, on each local "ACTION_DATABASE_UPDATED" broadcast. launchEditor sets a flag that makes
 * the next onStart replace the back stack with the library screen.
 */
package fenrelia.iconpackstudio.editor.homeActivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.databinding.PackCardBaseBinding
import app.editor.ui.InstalledSetupFragmentArgs
import app.editor.ui.SetupClickListener
import feedui.RoundedImageDrawable
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.clickdispatch.BottomSheetClickListener
import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher
import fenrelia.iconpackstudio.editor.PreviewGenerator
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstalledSetupFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so onResume, the receiver and launchEditor would throw if
     * they ran before the view was created.
     */
    lateinit var binding: PackCardBaseBinding
    lateinit var saveInfo: SaveInfo

    lateinit var iconPackConfig: IconPackConfig
    /**
     * Set by launchEditor and consumed by the next onStart, so the jump to the library happens
     * once the user comes back from the editor.
     */
    private var pendingNavigation = false

    private val backgroundDrawable = RoundedImageDrawable()

    companion object {
        const val NO_ANIMATION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle.
        val arguments = InstalledSetupFragmentArgs.fromBundle(arguments!!)
        saveInfo = arguments.saveInfo
        iconPackConfig = IconPacksRepository.getOrCreateConfig(saveInfo, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<PackCardBaseBinding>(
            inflater,
            R.layout.installed_setup_details,
            container,
            false
        ).apply {
            val backgroundColor =
                context?.resources?.getColor(R.color.smoke800)
            // The !! throws if the fragment has no context at this point.
            backgroundDrawable.setFillColor(backgroundColor!!)
            previewContainer.background = backgroundDrawable

            setupName.text = saveInfo.name
            backButton.setOnClickListener(SetupClickListener(this@InstalledSetupFragment, 0))
            applyButton.setOnClickListener(PrimaryClickDispatcher(this@InstalledSetupFragment, 4))

            moreButton.setOnClickListener(BottomSheetClickListener(this@InstalledSetupFragment, 5))

            editButton.setOnClickListener(SetupClickListener(this@InstalledSetupFragment, 1))
        }


        // Tied to the view lifecycle, so the job is cancelled if the view is destroyed before the
        // preview finishes, and it runs on Default to keep rendering off the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default){
            val bitmap = PreviewGenerator(AppContext.getInstance(), iconPackConfig)
                .generatePreview(
                    PreviewGenerator.Configuration(),
                    Resources.getSystem().displayMetrics.density
                )
            // View changes must happen on Main; the preview starts fully transparent and fades to
            // opaque over 200 ms, and the progress bar stays visible until then.
            withContext(Dispatchers.Main){
                binding.preview.setImageBitmap(bitmap)
                binding.preview.alpha = 0f
                binding.preview.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()

                binding.progressBar.visibility = View.GONE
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Once the editor has been launched, return to the library without animations
        if (pendingNavigation) {
            // popUpTo the library with inclusive true removes the existing library entry and
            // everything above it, this fragment included, before a fresh library entry is pushed.
            NavHostFragment.findNavController(this).navigate(
                R.id.libraryFragment,
                null, NavOptions.Builder().setPopUpTo(R.id.libraryFragment, true, false).setEnterAnim(NO_ANIMATION).setExitAnim(
                    NO_ANIMATION).setPopEnterAnim(NO_ANIMATION).setPopExitAnim(NO_ANIMATION).build()
            )
            // Cleared so that later starts, for example after leaving the app and coming back, do
            // not navigate again.
            pendingNavigation = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the receiver only updates the label while
        // the fragment is resumed.
        context?.let { ctx ->
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(broadcastReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let { ctx ->
            LocalBroadcastManager.getInstance(ctx).registerReceiver(broadcastReceiver,
                IntentFilter("ACTION_DATABASE_UPDATED")
            )
        }
        // Name changes made while the receiver was unregistered are picked up here.
        binding.setupName.text = saveInfo.name
    }

    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The intent's contents are ignored; the label just re-reads the name from the same
            // SaveInfo object.
            binding.setupName.text = saveInfo.name
        }
    }

    fun launchEditor() {
        HomeActivity.openEditorOrShowError(
            activity as HomeActivity,
            saveInfo,
            binding.root as ViewGroup
        )
        // Set after the call no matter what openEditorOrShowError did.
        pendingNavigation = true
    }

}
