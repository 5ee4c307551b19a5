/*
 * A fragment where the user names an icon pack and shares it as a link (Draft mode) or publishes
 * it (Publish mode). onCreate makes the UploadViewModel and records the storage permission.
 * onCreateView inflates the data-bound layout and wires the colour picker, the wallpaper checkbox
 * and the mode-dependent labels. onActivityCreated takes the mode and SaveInfo from the activity
 * intent and loads the config. That load runs PublishChecker and renders a preview off the main
 * thread. It then watches WorkManager jobs tagged "ip_upload" and updates the screen from their
 * state.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.databinding.UploadFragmentBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import feedui.RoundedImageDrawable
import fenrelia.customviews.UploadColorSelectionLayout
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.RemoteConfigSingleton
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.PreviewGenerator
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.revanced.R
import fenrelia.library.widgets.RoundedImageView2
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import publishing.PublishChecker

class UploadFragment : Fragment() {
    private lateinit var binding: UploadFragmentBinding
    /**
     * One drawable is shared by the preview background, the colour picker and the validity
     * observer, and it shows either a bitmap or a fill colour.
     */
    private val backgroundDrawable = RoundedImageDrawable()
    private lateinit var viewModel: UploadViewModel

    /**
     * Renders the large preview at the system display density on the caller's dispatcher, which is
     * IO from loadIconPackConfig. It then switches to Main to set the bitmap, because views may
     * only be touched on the main thread.
     */
    private suspend fun generatePreview(context: Context, source: IconPackConfig, imageTarget: ImageView) {
        val generator = PreviewGenerator(context, source)
        val large = PreviewGenerator.largePreviewConfig
        val density = Resources.getSystem().displayMetrics.density
        val bitmap = generator.generatePreview(large, density)

        withContext(Dispatchers.Main) {
            imageTarget.setImageBitmap(bitmap)
        }
    }


    /**
     * SUCCEEDED never re-enables the controls. In draft mode the activity finishes instead, and in
     * publish mode the workIdEvent observer has already opened the home screen.
     */
    fun onWorkInfoChanged(workInfo: WorkInfo) {

        when (workInfo.state) {
            WorkInfo.State.RUNNING -> {
                //disable controls
                setControlsBusy(true)
                binding!!.rainbowView.visibility = View.VISIBLE
            }
            WorkInfo.State.SUCCEEDED -> {
                binding!!.rainbowView.visibility = View.GONE
                // Only draft mode shares and closes here; publish mode leaves through the
                // workIdEvent observer instead.
                if (viewModel.isDraftMode()) {
                    // Finished work records are cleared before leaving.
                    WorkManager.getInstance(requireContext()).pruneWork()
                    // The worker is expected to put "shareUrl" in its output data; if it is
                    // absent, the url!! below throws.
                    val url = workInfo.outputData.getString("shareUrl")
                    HomeActivity.IntentFactory.shareIconPackLink(
                        requireActivity(),
                        viewModel.name.value as String,
                        url!!
                    )
                    requireActivity().finish()
                }
            }
            WorkInfo.State.FAILED -> {
                binding!!.rainbowView.visibility = View.GONE
                setControlsBusy(false)
                Toast.makeText(requireContext(), R.string.upload_failed, Toast.LENGTH_SHORT).show()
            }
            WorkInfo.State.CANCELLED -> {
                //enable controls because work has been canceled
                setControlsBusy(false)
                binding!!.rainbowView.visibility = View.GONE
            }
            else -> {}
        }

    }

    private fun hasStoragePermission(context: Context): Boolean {
        // Below API O_MR1 this returns true without asking; from O_MR1 on, READ_EXTERNAL_STORAGE
        // must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1
                || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Non-null arguments leave the view model as it is. Otherwise the intent extras decide: a
        // missing "publish" extra defaults to true, so Publish mode is used.
        if (arguments == null) {
            val saveInfo = activity?.intent?.getParcelableExtra<SaveInfo>("saveInfo")
            val publish = activity?.intent?.getBooleanExtra("publish", true)
            // If activity is null, publish is null, so publish == true is false and Draft is
            // chosen.
            val publishMode = if (publish == true) {
                PublishMode.Publish.INSTANCE
            } else {
                PublishMode.Draft.INSTANCE
            }
            viewModel.setMode(publishMode)
            viewModel.saveInfo = saveInfo
            viewModel.name.value = saveInfo?.name
        }

        // Without a lifecycle owner, the bound LiveData would not refresh the views.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.setViewModel(viewModel)
        // On a first start, saveInfo is only known here, because it is set from the intent just
        // above.
        viewModel.saveInfo?.let {
            loadIconPackConfig(binding!!.root.context, binding!!.previewImage, it)
        }
        binding!!.iconPackNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so name always holds the current text of the field.
                viewModel!!.name.value = s.toString()
            }
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })

        // When valid, the preview bitmap fills the background and the picker is hidden. Otherwise
        // previewColor, which must be non-null, is painted and the picker is shown.
        viewModel!!.validityState.observe(viewLifecycleOwner, Observer {
            binding!!.previewImage.background = backgroundDrawable
            if (it) {
                backgroundDrawable.setBitmap(viewModel.preview.value)
            } else {
                backgroundDrawable.setFillColor(viewModel.previewColor.value!!)
            }
            binding!!.colorSelection.visibility = if (it) View.GONE else View.VISIBLE
        })
        // In publish mode a new work id opens the home screen while the upload continues in the
        // background.
        viewModel.workIdEvent.observe(viewLifecycleOwner, Observer {
            if (viewModel.isPublishMode()) {
                requireActivity().startActivity(HomeActivity.IntentFactory.createLaunchIntent())
            }
        })

        // Finished records are pruned before the tag observer attaches.
        val workManager = WorkManager.getInstance(requireContext());
        workManager.pruneWork()

        workManager
            .getWorkInfosByTagLiveData("ip_upload")
            .observe(viewLifecycleOwner, Observer {

                // Each job in the list is handled in order, so when there are several jobs the
                // last one's state sets the UI.
                it.forEach { workInfo ->
                    workInfo?.let {
                        workInfo.toString()
                        if (it.tags.contains("ip_upload")) {
                            onWorkInfoChanged(it)
                        }
                    }
                }
            })


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.upload_fragment,
            container,
            false
        )

        // This fill colour shows until a colour is picked or validityState changes it.
        backgroundDrawable.setFillColor(-15526373)

        with(binding!!.previewImage) {
            background = backgroundDrawable
        }

        // The swatches are written as Long literals because 0xFF… values exceed Int.MAX_VALUE.
        // toIntList narrows them to the same 32-bit pattern.
        val base = listOf(
            0xFF13161B, 0xFF0F1635, 0xFF1C0C30, 0xFF102630,
            0xFF10280D, 0xFF27230A, 0xFF2B120A, 0xFF250C0C
        ).toIntList()
        val accent = listOf(
            0xFFFFFFFF, 0xFFEADEFA, 0xFFD5E0F8, 0xFFC6E6F4,
            0xFFDFF6DC, 0xFFF9F3CE, 0xFFF3D0C4
        ).toIntList()

        // The picker gets 15 swatches: the 8 base colours first, then the 7 accents.
        val colors = LinkedList<Int>()
        colors.addAll(base)
        colors.addAll(accent)

        binding!!.colorSelection.setColors(colors, object : UploadColorSelectionLayout.OnColorSelectedListener{
            // A pick is stored and repainted at once, so the preview matches the chosen colour
            // before validity changes.
            override fun onColorSelected(color: Int) {
                viewModel.previewColor.value = color
                backgroundDrawable.setFillColor(color)
            }
        })


        binding!!.useWallpaperCheckBox.apply {
            // The starting state mirrors the permission recorded in onCreate.
            isChecked = viewModel.permissionGranted.value == true
            setOnCheckedChangeListener { buttonView, isChecked ->
                onUseWallpaperToggled(isChecked)
            }
        }

        // hide the wallpaper option when the permission is missing on Android 13+
        if (hasStoragePermission(binding!!.root.context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Both the checked-change listener and this click listener are attached. A click
            // without permission unchecks the box again.
            binding!!.useWallpaperCheckBox.setOnClickListener {
                this.onUseWallpaperClicked(it)
            }
        } else {
            binding!!.useWallpaperCheckBox.visibility = View.GONE
        }

        // The labels follow every mode change, including the one set later in onActivityCreated.
        viewModel.mode.observe(viewLifecycleOwner) { mode ->
            updateModeUi(publishMode = mode)
        }

        //load icon pack and generate preview

        viewModel.saveInfo?.let {
            loadIconPackConfig(binding!!.root.context, binding!!.previewImage, it)
        }

        binding!!.backButton.setOnClickListener {
            activity?.finish()
        }

        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created here because onCreate runs before onCreateView, and
        // onCreateView reads the lateinit viewModel.
        viewModel = ViewModelProvider(this)[UploadViewModel::class.java]
        viewModel.setPermission(
            hasStoragePermission(AppContext.getInstance())
        )
    }


    /**
     * Called when publish/share toggles their values
     */

    private fun onIncludeInFeedToggled(isChecked: Boolean) {
        // The checkbox value maps straight to isUploadAllowed, and only Draft mode attaches this.
        viewModel.isUploadAllowed.value = isChecked
    }


    /**
     * Called when publish/share toggles their values
     */
    private fun onUseWallpaperToggled(isChecked: Boolean) {
        // The checkbox state is what gets stored in permissionGranted.
        viewModel.permissionGranted.value = isChecked
    }

    /**
     * Asks for the storage permission when it is missing, otherwise records it as granted.
     */
    private fun onUseWallpaperClicked(v: View) {
        // Unchecking the box here fires onUseWallpaperToggled(false), so permissionGranted is
        // reset as well.
        if (!hasStoragePermission(v.context)) {
            AppUtils.showWallpaperPermissionDialog(context as Activity)
            binding!!.useWallpaperCheckBox.isChecked = false
        } else {
            viewModel.setPermission(true)
        }
    }

    private fun updateModeUi(publishMode: PublishMode) {
        // Draft shows the share disclaimer, both dividers and the feed checkbox, and sets both
        // texts. Publish hides those four views and changes only primaryText.
        val shareVisibility = when (publishMode) {
            is PublishMode.Draft -> {
                // Only Draft mode wires the include-in-feed checkbox to isUploadAllowed; in Publish
                // mode the checkbox is hidden.
                binding!!.includeInFeedCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onIncludeInFeedToggled(isChecked)
                }
                binding!!.primaryText.text = getString(R.string.share)
                binding!!.titleText.text = getString(R.string.shareViaLink)
                View.VISIBLE
            }
            else -> {
                // Publish
                binding!!.primaryText.text = getString(R.string.publish)
                View.GONE
            }
        }

        binding!!.shareDisclaimerText.visibility = shareVisibility
        binding!!.divider.visibility = shareVisibility
        binding!!.divider2.visibility = shareVisibility
        binding!!.includeInFeedCheckBox.visibility = shareVisibility
    }

    /**
     * toInt keeps the low 32 bits; for example 0xFFFFFFFF (4294967295) becomes -1.
     */
    private fun List<Long>.toIntList(): List<Int> {
        return this.map {
            it.toInt()
        }
    }


    /**
     * Only these four controls change; the back button and the wallpaper checkbox stay usable.
     */
    private fun setControlsBusy(busy: Boolean) {
        val active = !busy
        binding!!.colorSelection.isEnabled = active
        binding!!.iconPackNameInput.isEnabled = active
        binding!!.primaryText.isEnabled = active
        binding!!.includeInFeedCheckBox.isEnabled = active
    }

    /**
     * On viewModelScope with the IO dispatcher, this loads or creates the config with an empty
     * theme name and runs PublishChecker on it. The primary button is enabled only if both checks
     * on Main pass.
     */
    private fun loadIconPackConfig(context: Context, previewTarget: RoundedImageView2, saveInfo: SaveInfo) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val source = IconPacksRepository.getOrCreateConfig( saveInfo, themeName = "")
            val checkResult = PublishChecker.check(context, source)
            withContext(Dispatchers.Main) {
                // A repost is refused unless the remote "isRepostingAllowed" flag is true; the
                // screen then closes.
                if (checkResult.isRepost) {
                    // The singleton is created before the remote flag is read if it does not exist
                    // yet.
                    if (RemoteConfigSingleton.getInstance() == null) {
                        RemoteConfigSingleton.setInstance(RemoteConfigSingleton())
                    }

                    RemoteConfigSingleton.getInstance()!!
                    // A missing or false flag refuses the repost.
                    if (!FirebaseRemoteConfig.getInstance().getBoolean("isRepostingAllowed")) {
                        Toast.makeText(context, getString(R.string.repost_not_allowed), Toast.LENGTH_SHORT).show()
                        activity?.finish()
                        // This return leaves only the withContext block, so generatePreview below
                        // still runs after finish.
                        return@withContext
                    }
                }

                if (checkResult.hasInvalidLogoSource) {
                    Toast.makeText(context, getString(R.string.invalid_logo_source), Toast.LENGTH_SHORT).show()
                    activity?.finish()
                    return@withContext
                }

                // Both checks passed, so the primary action becomes usable.
                binding!!.primaryText.isEnabled = true
            }
            // Back on IO after the checks, the preview is rendered into the target view.
            generatePreview(context, source, previewTarget)
        }
    }

}
