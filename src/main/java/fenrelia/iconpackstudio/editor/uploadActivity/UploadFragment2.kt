/*
 * Runs the publish screen. onCreate copies the save and the publish-or-draft choice from the host
 * activity's intent into UploadViewModel2 and records whether storage can be read. onCreateView
 * binds the title and the two buttons, and draws a preview of the pack off the main thread. The
 * companion functions take the fragment as an argument. onUpload opens a bottom sheet in its
 * loading state, subscribes it to the upload's failure and link LiveData, and only then starts the
 * upload. onUploadResult wires the finished link into that sheet, and handleDialogAction and
 * onBottomSheetButtonClick close the sheet.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import app.databinding.FeedDetailsBinding
import app.databinding.PublishBinding
import app.listeners.ActionClickListener
import app.editor.ui.MultiClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import feedui.RoundedImageDrawable
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import fenrelia.iconpackstudio.editor.PreviewGenerator
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Share-via-link screen of UploadActivity2: the pack is uploaded at once by UploadViewModel2 (no
 * worker) and its link is offered in a bottom sheet, to copy or to send to an app.
 */
class UploadFragment2 : Fragment() {
    private lateinit var binding: PublishBinding
    private lateinit var viewModel: UploadViewModel2
    /**
     * One drawable serves as the preview's background for the fragment's whole life, and the
     * shareState observer changes what it paints instead of replacing it.
     */
    private val backgroundDrawable = RoundedImageDrawable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the companion functions reach the same instance through
        // fragment.viewModel, and it survives a configuration change.
        viewModel = ViewModelProvider(this)[UploadViewModel2::class.java]
        // The host intent carries the save and the mode, as for UploadActivity.
        val saveInfo = activity?.intent?.getParcelableExtra<SaveInfo>("saveInfo")
        viewModel.saveInfoToUpload = saveInfo
        // The name is taken from the save, so both the title and the share text have it; without
        // the extra, both are null.
        viewModel.name.value = saveInfo?.name
        // A missing "publish" extra counts as true, so only an explicit false selects Draft.
        viewModel.setMode(
            if (activity?.intent?.getBooleanExtra("publish", true) == true) PublishMode.Publish.INSTANCE
            else PublishMode.Draft.INSTANCE
        )
        // Below API 27 the storage permission is treated as granted, as in UploadFragment.
        viewModel.setPermission(
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.upload_fragment2, container, false)
        // Tying the binding to the view lifecycle lets layout expressions follow LiveData only
        // while the view exists, even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.preview.background = backgroundDrawable
        // The title is read once here, so a later change to name does not reach it.
        binding.titleText.text = viewModel.name.value
        binding.backButton.setOnClickListener(PrimaryClickDispatcher(this, 13))
        binding.publishButton.setOnClickListener(SecondaryClickDispatcher(this, 15))

        // With the wallpaper readable the preview sits on it; otherwise on the chosen colour.
        viewModel.shareState.observe(viewLifecycleOwner) { onWallpaper ->
            if (onWallpaper) {
                backgroundDrawable.setBitmap(viewModel.previewBitmap.value)
            } else {
                backgroundDrawable.setFillColor(viewModel.previewColor.value!!)
            }
        }

        // Without a save no preview is generated, and the ImageView keeps what the layout gives
        // it.
        viewModel.saveInfoToUpload?.let { saveInfo ->
            val context = requireContext()
            // The coroutine is cancelled with the view, and withContext checks for that
            // cancellation before the binding is touched.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val config = IconPacksRepository.getOrCreateConfig(saveInfo, saveInfo.name)
                val bitmap = PreviewGenerator(context, config)
                    .generatePreview(PreviewGenerator.largePreviewConfig, Resources.getSystem().displayMetrics.density)
                withContext(Dispatchers.Main) {
                    binding.preview.setImageBitmap(bitmap)
                }
            }
        }
        return binding.root
    }

    companion object {
        /** The publish button: uploads, then shows the link sheet while the upload runs. */
        @JvmStatic
        fun onUpload(fragment: UploadFragment2) {
            val dialog = BottomSheetDialog(fragment.requireContext())
            val sheet: FeedDetailsBinding = DataBindingUtil.inflate(
                fragment.layoutInflater, R.layout.share_bottom_sheet, null, false
            )
            // Only the loading layout shows at first; INVISIBLE rather than GONE keeps the share
            // and error layouts' space in the sheet.
            sheet.loadingLayout.visibility = View.VISIBLE
            sheet.shareLayout.visibility = View.INVISIBLE
            sheet.errorLayout.visibility = View.INVISIBLE
            sheet.errorAcknowledgedButton.setOnClickListener(ActionClickListener(5, dialog, fragment))
            dialog.setContentView(sheet.root)

            val owner = fragment.viewLifecycleOwner
            // Both observers are bound to the view lifecycle, so they are dropped when the view is
            // destroyed.
            fragment.viewModel.uploadFailed.observe(owner, LoadingVisibilityObserver(sheet))
            // map turns each link string into a Uri before the observer sees it; Uri.parse does no
            // validation.
            fragment.viewModel.shareUrl.map { Uri.parse(it) }.observe(owner, UploadUriObserver(sheet, fragment, dialog))
            // The sheet is shown before the upload starts, so the loading state covers the whole
            // upload.
            dialog.show()
            fragment.viewModel.uploadAndStartShare()
        }

        /** The uploaded pack's link: copied by a tap on it, or sent to the app of each button. */
        @JvmStatic
        fun onUploadResult(fragment: UploadFragment2, binding: FeedDetailsBinding, dialog: BottomSheetDialog, uri: Uri) {
            binding.descriptionText.text = uri.toString()
            // Tapping the link text and tapping the share icon give the same action with the same
            // link string.
            binding.descriptionText.setOnClickListener(ActionClickListener(6, uri.toString(), fragment))
            binding.shareIcon.setOnClickListener(ActionClickListener(6, uri.toString(), fragment))
            binding.instagramButton.setOnClickListener(MultiClickListener(fragment, uri, "com.instagram.android", dialog, 1))
            binding.redditButton.setOnClickListener(MultiClickListener(fragment, uri, "com.reddit.frontpage", dialog, 1))
            binding.twitterButton.setOnClickListener(MultiClickListener(fragment, uri, "com.twitter.android", dialog, 1))
            binding.facebookButton.setOnClickListener(MultiClickListener(fragment, uri, "com.facebook.katana", dialog, 1))
            // This button passes an empty package name, which handleDialogAction treats as a
            // request for the chooser.
            binding.otherButton.setOnClickListener(MultiClickListener(fragment, uri, "", dialog, 1))
        }

        /** Sends the link to the app packageName names, or through the chooser when it is empty or absent. */
        @JvmStatic
        fun handleDialogAction(fragment: UploadFragment2, uri: Uri, packageName: String, dialog: BottomSheetDialog) {
            // The text is the pack name, a fixed line and, on its own line, the link.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Sharing Iconpack")
                putExtra(Intent.EXTRA_TEXT, "${fragment.viewModel.name.value} made with Icon Pack Studio \n$uri")
            }
            try {
                // Throwing here sends an empty package down the same catch path as an app that is
                // not installed, so both end in the chooser.
                if (packageName.isEmpty()) throw ActivityNotFoundException()
                // Only a copy of the intent is given the package, so the chooser in the catch
                // still wraps the untargeted original.
                fragment.startActivity(Intent(intent).setPackage(packageName))
            } catch (e: ActivityNotFoundException) {
                fragment.startActivity(Intent.createChooser(intent, "Share URL"))
            }
            dialog.dismiss()
        }

        /** The sheet's acknowledge button: closes the sheet and the screen. */
        @JvmStatic
        fun onBottomSheetButtonClick(dialog: BottomSheetDialog, fragment: UploadFragment2) {
            dialog.dismiss()
            // activity is null once the fragment is detached; then only the sheet closes.
            fragment.activity?.finish()
        }
    }
}
