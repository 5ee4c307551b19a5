/*
 * Shows a preview grid of the device's launcher activities for the current icon pack and routes
 * the user into save, apply, export and publish dialogs. onCreate binds the layout and loads the
 * save data. It queries launcher activities on a background coroutine, then refreshes the adapter
 * and hides the progress bar on the main thread. The companion functions take the activity as a
 * parameter to handle button presses. onPublishPressed sets pendingUpload when unsaved changes
 * must be saved first, and refreshTitle carries out that upload when the export view model emits a
 * new save state.
 */
package fenrelia.iconpackstudio.editor.previewActivity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.GridView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import fenrelia.iconpackstudio.clickdispatch.BottomSheetClickListener
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.IconGridBinding
import iconpack.ui.handlers.showExportDoneDialog
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.editor.saveApply.SaveApplyDialogFragment
import fenrelia.iconpackstudio.editor.uploadActivity.UploadActivity
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.preview.PreviewAdapter
import preview.PreviewClickListener
import saveapply.ExportViewModel

@SuppressLint("QueryPermissionsNeeded")
class PreviewActivity : AppCompatActivity() {
    /**
     * Set only by onPublishPressed after it opens the save dialog. Cleared by refreshTitle once
     * the upload has started, and by the save and apply handlers.
     */
    private var pendingUpload = false
    /**
     * Stays null until the background query in onCreate assigns it, which happens off the main
     * thread.
     */
    var resolveInfos: List<ResolveInfo>? = null
    private var saveData: IconPackSaveData? = null
    lateinit var gridView: GridView
    private lateinit var progressBar: ProgressBar
    lateinit var binding: IconGridBinding
    private var isFlowerLauncher = false
    private var showSaveOnResume = false
    /**
     * Defaults to 500. onCreate lifts it to Int.MAX_VALUE when the activity is started with any
     * intent action.
     */
    var previewLimit = 500
    private val handler = Handler()
    private val adapter = PreviewAdapter(this)

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_icon_pack_preview)

        AppContext.getInstance().mPicassoStorageCache.clear()

        // Any non-null action counts, whatever its value.
        if (intent.action != null) {
            previewLimit = Int.MAX_VALUE
        }

        gridView = binding.iconGrid
        progressBar = binding.progressBar

        gridView.adapter = adapter
        gridView.numColumns = 4
        gridView.gravity = Gravity.CENTER
        gridView.setSelector(R.color.transparent)
        // Converts 32 dp to pixels using the system density. For example, a density of 2.0 gives
        // 64 px of vertical spacing.
        gridView.verticalSpacing = (Resources.getSystem().displayMetrics.density * 32.0f).toInt()

        // Sets the status bar to black with alpha 0x88 (136 of 255), so it is partly transparent.
        window.statusBarColor = 0x88000000.toInt()

        // Both loading the save data and querying the package manager run on Dispatchers.Default.
        // Only the view updates below switch back to Main, because views may only be touched on
        // that thread.
        lifecycleScope.launch(Dispatchers.Default) {

            updateSaveData(AppContext.getInstance().getSaveData())

            val launcherIntent = Intent(Intent.ACTION_MAIN)
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            // retry with default-only matching if the unfiltered query fails
            resolveInfos = try {
                packageManager.queryIntentActivities(launcherIntent, 0)
            } catch (e: Exception) {
                try {
                    packageManager.queryIntentActivities(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY)
                } catch (e1: Exception) {
                    // If both queries throw, an empty list is used, so the grid has no entries
                    // instead of the activity crashing.
                    emptyList()
                }
            }

            withContext(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
                progressBar.visibility = View.GONE
            }
        }

        binding.iconImage.setOnClickListener(PreviewClickListener(this, 0))
        binding.titleText.setOnClickListener(BottomSheetClickListener(this, 7))
        binding.subtitleText.setOnClickListener(SecondaryClickDispatcher(this, 13))
        binding.footerText.setOnClickListener(PreviewClickListener(this, 1))
        binding.hintDialog.show(binding.titleText, getString(R.string.tutorialPreviewActivity), "preview")

        val saveApplyViewModel = ViewModelProvider(this).get(ExportViewModel::class.java)
        // Every save-state emission goes through refreshTitle, which is also where a deferred
        // upload from onPublishPressed gets started.
        saveApplyViewModel.saveState().observe(this) {
            refreshTitle(this)
        }
        // Export takes priority over save or apply. For example, saved=true with exported=true
        // shows only the export dialog, and no snackbar.
        saveApplyViewModel.result.observe(this) { result ->
            if (result != null) {
                val isSaved = result.saved
                val isApplied = result.applied
                val isExported = result.exported
                if (isExported) {
                    showExportDoneDialog(this)
                } else if (isSaved || isApplied) {
                    // The non-null assertion throws if the layout has no view with this id.
                    val sb = Snackbar.make(findViewById<View>(R.id.content)!!,
                            getString(R.string.onIconPackApplied),
                            Snackbar.LENGTH_LONG)
                    sb.view.setBackgroundResource(R.drawable.bg_snack_bar)
                    sb.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The permission callback sets this flag, and the save dialog opens here once the activity
        // is resumed. The flag is reset so the dialog shows only once. This relies on saveData
        // having been loaded, otherwise the assertion throws.
        if (showSaveOnResume) {
            val saveInfo = saveData!!.getSaveInfo()
            SaveApplyDialogFragment.Factory.forSaveInfo(saveInfo, false).show(supportFragmentManager, "SAVE_DIALOG")
            showSaveOnResume = false
        }
    }

    private fun openUploadOrLogin() {
        // A logged-in user goes straight to the publish screen for the current save info. Anyone
        // else is sent to JoinActivity first.
        val uploadIntent: Intent = if (UserRepository.isLoggedIn()) {
            UploadActivity.IntentFactory.createPublishIntent(saveData!!.getSaveInfo()!!)
        } else {
            Intent(this, JoinActivity::class.java)
        }
        startActivity(uploadIntent)
    }

    fun updateSaveData(data: IconPackSaveData?) {
        saveData = data
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Compares only the low 16 bits of the request code, so 1235 still matches when higher
        // bits are set.
        if ((requestCode and 0x0000ffff) == 1235) {
            // Only the first grant result is checked. An empty result array leaves the flag
            // unchanged.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) showSaveOnResume = true
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-evaluated on every start, so onApplyPressed sees the current launcher state.
        isFlowerLauncher = AppUtils.isFlowerLauncher(baseContext)

        binding.titleText.setText(R.string.apply)
    }

    companion object {
        /**
         * 64 dp in pixels, computed once when the class loads. For example, a density of 3.0 gives
         * 192.
         */
        val iconSize = (64f * Resources.getSystem().displayMetrics.density).toInt()

        fun refreshTitle(activity: PreviewActivity) {
            // Consumes the flag before the title is reset, so a single save leads to at most one
            // upload.
            if (activity.pendingUpload) {
                activity.openUploadOrLogin()
                activity.pendingUpload = false
            }
            activity.title = activity.getString(R.string.preview)
        }

        fun onSavePressed(activity: PreviewActivity) {
            FirebaseCrashlytics.getInstance().log("save button pressed")
            SaveApplyDialogFragment.Factory.createDefault().show(activity.supportFragmentManager, "SAVE_DIALOG")
            activity.pendingUpload = false
        }

        fun onPublishPressed(activity: PreviewActivity) {
            FirebaseCrashlytics.getInstance().log("publish button pressed, saveData null ${activity.saveData == null}")

            // With unsaved changes, the save dialog opens and the upload is deferred until the
            // next save-state emission. Without changes, the upload starts right away. A null
            // saveData throws here.
            if (activity.saveData!!.isChanged()) {
                SaveApplyDialogFragment.Factory.createDefault().show(activity.supportFragmentManager, "SAVE_DIALOG")
                activity.pendingUpload = true
            } else {
                activity.openUploadOrLogin()
            }
        }

        fun onApplyPressed(activity: PreviewActivity) {
            FirebaseCrashlytics.getInstance().log("apply button pressed, saveData null ${activity.saveData == null}")
            activity.binding.hintDialog.dismiss()
            val fragmentManager = activity.supportFragmentManager
            // The two cases differ only in whether the second or the third flag is true.
            val fragment: DialogFragment = if (activity.isFlowerLauncher) {
                SaveApplyDialogFragment.Factory.create(activity.saveData!!.isChanged(), true, false, false)
            } else {
                SaveApplyDialogFragment.Factory.create(activity.saveData!!.isChanged(), false, true, false)
            }
            fragment.show(fragmentManager, "SAVE_DIALOG")
            // Clears any pending publish, so applying never triggers an upload.
            activity.pendingUpload = false
        }
    }
}
