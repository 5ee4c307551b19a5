/*
 * Shows the details of one shared icon pack setup and lets the user download it or open its
 * author's profile. onCreate builds a SetupDetailModel in one of two ways. If a pack is passed in
 * the arguments, it comes from the view model's loadPack. Otherwise it is built from a feed item:
 * a placeholder is published at once, and a cloud request later replaces it with a model marked as
 * having data. onCreateView binds the preview and observes packLiveData, and each model with data
 * goes to setupViews, which works out effects and the external icon pack off the main thread and
 * then updates the views. setupDetailModel is state shared with the click handlers.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.databinding.EffectsPreviewBaseBinding
import com.google.firebase.analytics.FirebaseAnalytics
import feedui.RoundedImageDrawable
import feedui.SetupDetailModel
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.api.ExternalIconPack
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository
import fenrelia.iconpackstudio.editor.homeActivity.feed.EffectsCatalog
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editor.ui.IconDownloadScheduler
import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import util.resources.isPackageInstalled
import setupnav.IconPackViewModel
import setupnav.SetupDetailsFragmentArgs

class SetupDetailsFragment : Fragment() {

    lateinit var binding: EffectsPreviewBaseBinding
    lateinit var viewModel: IconPackViewModel
    private lateinit var setupDetailModel: SetupDetailModel

    private val placeholderDrawable = RoundedImageDrawable()

    /**
     * Keeps setupDetailModel in step with every non-null model so the click handlers read the
     * latest one. Views are redrawn only when isGotData is set, and null values are ignored.
     */
    private val modelObserver = Observer<SetupDetailModel?> { detailModel: SetupDetailModel? ->
        detailModel?.apply {
            setupDetailModel = this
            if (this.isGotData) {
                setupViews(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = SetupDetailsFragmentArgs.fromBundle(requireArguments())
        val passedModel = args.feedItemModel
        val packInfo = args.sharedIconPack

        // Scoped to this fragment, so the model outlives view recreation and onResume can redraw
        // from its current value.
        val vm = ViewModelProvider(this)[IconPackViewModel::class.java]
        setupDetailModel =
            if (packInfo != null) {
                vm.loadPack(packInfo)
            } else if (passedModel != null) {
                val detailModel = SetupDetailModel(passedModel, null, null, false)
                // The placeholder, with no metadata and isGotData false, is published first so the
                // screen can bind right away. The request then replaces it with the metadata and
                // the first entry of eip (null if eip is null or empty), with isGotData true.
                vm.viewModelScope.launch {
                    vm.packLiveData.value = detailModel
                    try {
                        val pack = IpsCloudApi.service.getSharedIconPackInfo(passedModel.itemId)
                        SetupDetailModel(
                            passedModel,
                            pack.metadata,
                            pack.eip?.getOrNull(0),
                            true
                        ).let {
                            vm.packLiveData.value = it
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.e("SetupDetailsViewModel", "retrieveDetailsAsync: ", e)
                        Toast.makeText(AppContext.getInstance(), R.string.error, Toast.LENGTH_SHORT).show()
                        // The request can fail before onCreateView has run, so the progress bar is
                        // hidden only once the binding exists.
                        if (::binding.isInitialized) binding.progressBar.hide()
                    }
                }

                detailModel
            } else {
                throw IllegalArgumentException("You need to pass setupDetails or ViewModel")
            }

        viewModel = vm
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.setup_details_fragment, container, false)

        // Observing with the view lifecycle stops delivery when the view is destroyed, so the
        // observer does not touch a stale binding.
        viewModel.packLiveData.observe(viewLifecycleOwner, modelObserver)

        placeholderDrawable.setFillColor(setupDetailModel.feedItemModel.previewColor)
        // The stroke colour is the colorSurfaceBorder theme attribute, and passing true resolves
        // references down to the final colour value.
        placeholderDrawable.setStrokeColor(
            TypedValue().apply {
                requireContext().theme.resolveAttribute(
                    R.attr.colorSurfaceBorder,
                    this,
                    true
                )
            }.data
        )

        binding.setViewModel(setupDetailModel)

        // A Base64 previewBackground is decoded into a bitmap background. Without one, the rounded
        // placeholder filled with previewColor is used.
        binding.previewImage.background = setupDetailModel.feedItemModel.previewBackground?.let {
            val bitmap =
                Base64.decode(it, Base64.DEFAULT).run { BitmapFactory.decodeByteArray(this, 0, this.size) }
            BitmapDrawable(bitmap)
        } ?: placeholderDrawable
        binding.subtitleText.setOnClickListener { onDownloadClicked() }

        // iconImage is the back button and badgeText the share button (the layout's backButton
        // and shareButton), which the dispatchers' SetupDetailsFragment cases serve.
        binding.iconImage.setOnClickListener(SecondaryClickDispatcher(this, 12))
        binding.badgeText.setOnClickListener(PrimaryClickDispatcher(this, 11))

        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "setup_visualized",
            Bundle().apply { putLong("feed_item_id", setupDetailModel.feedItemId) }
        )
        val networkPicasso = AppContext.getInstance().picassoNetwork
        networkPicasso.load(setupDetailModel.feedItemModel.previewUrl).into(binding.previewImage, null)

        // Stays visible until setupViews hides it or the detail request fails.
        binding.progressBar.show()

        binding.titleText.setOnClickListener { onAuthorClicked(it) }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refresh the views if the details have already been loaded
        val state = viewModel.packLiveData.value ?: return
        if (state.isGotData) {
            setupViews(viewModel.packLiveData.value!!)
        }
    }

    private fun setupViews(setup: SetupDetailModel) {
        // Missing metadata yields no effects and no external package, and only the first listed
        // external pack is considered.
        val effects = setup.metadata?.features ?: mutableListOf()
        val externalPackageName = setup.metadata?.externalIconPacks?.firstOrNull()

        var externalIconPack: ExternalIconPack? = setup.iconPack

        // Runs on Dispatchers.Default within the view lifecycle scope, so the work is cancelled if
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val resolved = EffectsCatalog.resolveEffects(effects)
            val hasPro = resolved.any { it.isPro }

            // The badge shows only when at least one resolved effect is pro and purchases are
            // still locked. For example, one pro effect plus a locked purchase gives true.
            val showProBadge = hasPro && !IPSPurchaseRepository.isUnlocked(requireContext())

            val isExternalIconPackInstalled = externalPackageName != null
                && isPackageInstalled(AppContext.getInstance(), externalPackageName)
            val isExternalIconPackMissing = externalPackageName != null
                && isExternalIconPackInstalled.not()

            // When the pack is installed but the model carries no icon pack, one is built from the
            // package manager. The label falls back to the package name, and the icon URI uses
            // resource id 0 when the application info cannot be read.
            if (isExternalIconPackInstalled && externalPackageName != null && externalIconPack == null) {
                val packageManager = AppContext.getInstance().packageManager
                externalIconPack = ExternalIconPack(
                    externalPackageName,
                    getApplicationInfoOrNull(packageManager, externalPackageName)?.let {
                        packageManager.getApplicationLabel(it).toString()
                    } ?: externalPackageName,
                    "android.resource://$externalPackageName/${(getApplicationInfoOrNull(AppContext.getInstance().packageManager, externalPackageName)?.icon ?: 0)}",
                    false
                )
            }

            withContext(Dispatchers.Main) {
                if (resolved.isNotEmpty()) binding.effectsViewer.showEffects(resolved, showProBadge)
                if (externalPackageName != null) {
                    binding.packPreview.setPack(externalPackageName, externalIconPack, isExternalIconPackMissing)
                }
                // Download is enabled only when the external pack is not missing and no pro badge
                // shows. An installed pack with purchases unlocked gives enabled, while a missing
                // pack or a locked pro effect gives disabled.
                binding.subtitleText.isEnabled = isExternalIconPackMissing.not() && showProBadge.not()

                binding.progressBar.apply {
                    // Posting defers hiding until the view work already queued on the main thread
                    // has run.
                    post {
                        hide()
                    }
                }
            }
        }
    }

    // Returns null when the package is not installed
    private fun getApplicationInfoOrNull(packageManager: PackageManager, packageName: String): ApplicationInfo? =
        try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /**
     * Logs the event, queues the download of the current feed item, and then navigates to the
     * library.
     */
    fun onDownloadClicked() {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("setup_downloaded", null)

        IconDownloadScheduler.enqueueDownload(setupDetailModel.feedItemModel)
        NavHostFragment.findNavController(this@SetupDetailsFragment).navigate(R.id.action_setupDetails_to_Library)
    }

    fun onAuthorClicked(v: View) {
        // Taken from the latest model the observer stored, so this is the author of the currently
        // shown setup.
        val author = setupDetailModel.feedItemModel.author
        val action = SetupDetailsToUserProfileAction(author)
        Navigation.findNavController(v).navigate(action)
    }
}
