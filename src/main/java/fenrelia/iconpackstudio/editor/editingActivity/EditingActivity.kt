/*
 * Runs the icon pack editor screen. onCreate reuses the save held by EditorViewModel, or reloads
 * it from the id kept in the saved state, and finishes at once if neither works. It then wires the
 * preview, the touch area, the pager of option pages and the EditBottomSheet to that one save.
 * Edits come back through onConfigChanged, which refreshes every option page, re-renders the
 * preview and marks the save as changed. Results from other activities either feed that same
 * refresh path or go to the bottom sheet.
 */
package fenrelia.iconpackstudio.editor.editingActivity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.DialogButtonsBaseBinding
import app.databinding.EditorBindingBase
import app.icons.Iconizable
import app.iconpack.editorglue.ClickHandler
import app.iconpack.editorglue.ConfigChangeListener
import app.iconpack.editorglue.EditorLayouts
import app.iconpack.editorglue.EditorViewModel
import app.iconrender.WallpaperPaletteProvider
import com.google.firebase.analytics.FirebaseAnalytics
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.revanced.R
import graphics.BitmapFiles
import iconpack.ui.handlers.ActionClickListener
import iconpack.ui.handlers.DismissFinishClickListener
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import options.BindingViewModel
import saveapply.ExportViewModel
import saveapply.SaveApplyResult

/**
 * Main Icon Pack Studio activity where the icon pack can be edited
 */
class EditingActivity : AppCompatActivity(), ConfigChangeListener {
    /**
     * Assigned first in onCreate. The setTitle override and the other callbacks read it, so none
     * of them may run before that assignment.
     */
    lateinit var binding: EditorBindingBase
    lateinit var viewModel: EditorViewModel
    /**
     * Set in onCreate, and onConfigChanged dereferences it with !!, so a config change must not
     * arrive before the pager is wired.
     */
    private var adapter: EditingAdapter? = null
    lateinit var editBottomSheet: EditBottomSheet

    /**
     * Each handled request code returns after a RESULT_OK result, so super only sees unhandled
     * codes or results that are not OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            5961 -> {
                if (resultCode == RESULT_OK) {
                    if (data == null) return

                    // Decoding and file writing run on a background coroutine, and every UI call
                    // is switched back with withContext(Dispatchers.Main).
                    GlobalScope.launch {
                        var `is`: InputStream? = try {
                            contentResolver.openInputStream(data.data!!)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            null
                        }
                        if (`is` == null) return@launch

                        val opts = BitmapFactory.Options()
                        // The first pass reads only the image dimensions without allocating
                        // pixels. It consumes the stream, which is why a second stream is opened
                        // for the real decode.
                        opts.inJustDecodeBounds = true
                        BitmapFactory.decodeStream(`is`, null, opts)
                        `is`?.close()

                        val height = opts.outHeight
                        val width = opts.outWidth

                        // Both sides must be at most 512. For example, 512x300 is accepted, while
                        // 513x10 is rejected and shows the toast.
                        if (height <= 512 && width <= 512) {
                            try {
                                `is` = contentResolver.openInputStream(data.data!!)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                            val bitmap = BitmapFactory.decodeStream(`is`)
                            `is`?.close()
                            if (bitmap == null) return@launch
                            // Each accepted pick overwrites the same cache file, and
                            // onConfigChanged then re-renders the preview.
                            val imageFile = File(cacheDir, "temp.png")
                            BitmapFiles.saveBitmapToFile(bitmap, imageFile)
                            withContext(Dispatchers.Main) {
                                onConfigChanged()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    this@EditingActivity,
                                    "Please pick a picture smaller than 512x512 pixels",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                    }
                    // Returns without waiting for the coroutine, so super is skipped even if the
                    // image is later rejected.
                    return
                }
            }

            // The returned package name string is written into the logo design text, and then the
            // normal refresh path runs.
            5962 -> if (resultCode == RESULT_OK) {
                if (data == null) return
                viewModel.saveData!!.getIconPackConfig().logo.design.setText(
                    data.getStringExtra("EXTRA_ICON_PACK_PACKAGENAME"))
                onConfigChanged()
                return
            }
            // The picked color goes straight to the bottom sheet. onConfigChanged is not called
            // here, so this step alone neither re-renders the preview nor marks the save.
            112 -> if (resultCode == RESULT_OK) {
                val color = data!!.extras!!.getInt("color")
                editBottomSheet.setColor(color)
                return
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The order matters: hidden panels are shown first, then the bottom sheet handles the press,
     * and only then are unsaved changes checked. Each earlier step consumes the press.
     */
    override fun onBackPressed() {
        //Al primo indietro premo in realtà torno indietro nell'editor
        if (binding.previewControls.showPanelsIfHidden()) {
            return
        }

        //Al misafo indietro premo in realtà torno indietro nell'editor
        if (editBottomSheet.onBackPressed()) {
            return
        }

        //Controllo se l'icon pack è stato salvato o meno.
        if (viewModel.saveData!!.isChanged()) {
            // With unsaved changes the activity does not finish here. The negative button gets
            // DismissFinishClickListener and the positive one ActionClickListener with action 1.
            val dialogBuilder = AlertDialog.Builder(this, R.style.IpsTheme_Dialog)
            val dialogBinding = DataBindingUtil.inflate<DialogButtonsBaseBinding>(
                LayoutInflater.from(
                    dialogBuilder.context
                ), R.layout.dialog_save_before_quit, null, false
            )
            dialogBuilder.setView(dialogBinding.root)
            val dialog = dialogBuilder.create()
            dialogBinding.negativeButton.setOnClickListener(
                DismissFinishClickListener(
                    dialog,
                    this
                )
            )
            dialogBinding.positiveButton.setOnClickListener(
                ActionClickListener(1, this, dialog)
            )
            dialog.show()
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_editing)
        viewModel = ViewModelProvider(this).get(EditorViewModel::class.java)
        // The ViewModel survives configuration changes, so saveData is null only in a fresh
        // instance. The saved state is then the only way to find the save again.
        if (viewModel.saveData == null) {
            if (savedInstanceState == null) {
                //NON è stato passato alcun SS
                finish()
                return
            }
            var closeActivity = true
            // -1 means no id was stored. onSaveInstanceState writes the key only when the save has
            // save info.
            val confId = savedInstanceState.getLong("key_editing_conf_id", -1)
            if (confId != -1L) {
                val saveDatabase = SaveDatabase(baseContext)
                val savedInfo = saveDatabase.getSaveById(confId)
                if (savedInfo != null) {
                    // On success the reloaded save is read back from AppContext into the
                    // ViewModel. A missing database row or a false result leaves closeActivity
                    // true.
                    val result = IconPacksRepository.reloadSave(baseContext, savedInfo)
                    if (result) {
                        viewModel.saveData = AppContext.getInstance().getSaveData()
                        closeActivity = false
                    }
                }
            }
            if (closeActivity) {
                finish()
                return
            }
        }

        // From this point saveData is known to be non-null.
        val saveData = viewModel.saveData
        val title = saveData!!.getIconPackConfig().getTitle()
        setTitle(title)

        //L'handler per il pulsante "anteprima"
        binding.previewButton.setOnClickListener(ClickHandler(this, OPEN_PREVIEW))

        //Setup dell'anteprima + area di interazione
        val preview: PreviewView = binding.preview
        preview.setup(viewModel.saveData!!.getIconPackConfig(), this)
        val touchArea = binding.previewTouchArea
        val previewControls = binding.previewControls
        touchArea.preview = preview
        touchArea.previewControls = previewControls

        // The same pageList goes to both the adapter and the bottom sheet, so both work on one set
        // of page groups.
        val pageList = EditPageFactory.buildPageGroups(
            viewModel.saveData!!.getIconPackConfig()
        )

        //Set del tabLayout
        binding.tabDots.setupWithViewPager(binding.viewPager)
        adapter = EditingAdapter(this)
        adapter!!.setPageLists(pageList)
        // Every option click is routed to handleEffectClick with that option's view model and
        // index.
        adapter!!.setListener(OptionsAdapter.OptionClickListener { viewModel, index ->
            handleEffectClick(this, viewModel, index)
        })
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(
            EditingPageChangeListener(this)
        )

        val editorLayouts = EditorLayouts(
            binding.contentBar,
            binding.contentContainer,
            binding.navigationView,
            binding.fxSelectorPanel,
            binding.fxEditorPanel
        )
        editBottomSheet = EditBottomSheet(
            this,
            viewModel,
            editorLayouts,
            viewModel.saveData!!,
            this,
            pageList
        )
        // This has to run after editBottomSheet is built, because it receives it.
        previewControls.initialize(preview, editBottomSheet, binding.rootLayout)


        binding.hintDialog.show(preview, getString(R.string.editActivitiyDialog), "editing")

        // ExportViewModel is scoped to this activity. Any non-null save/apply result closes the
        // editor.
        val resultLiveData =
            ViewModelProvider(this).get(ExportViewModel::class.java).result
        resultLiveData.observe(
            this,
            ObserverFunctionWrapper { result: SaveApplyResult? ->
                if (result != null) finish()

            })
    }

    /**
     * Refreshes every page, re-renders the preview and marks the save as changed, in that order.
     */
    override fun onConfigChanged() {
        // Each page adapter is assumed to be an OptionsAdapter, so another adapter type would fail
        // the cast.
        val lSize = adapter!!.pageAdapters.size
        for (l in 0 until lSize) (adapter!!.pageAdapters[l] as OptionsAdapter).notifyDataSetChanged()

        binding.preview.renderIcon()
        // markChanged runs only on the first change, so later edits skip it.
        if (!viewModel.saveData!!.isChanged()) viewModel.saveData!!.markChanged()
    }

    /**
     * Delegates to whichever option the preview is currently showing.
     */
    val iconizable: Iconizable
        get() = binding.preview.currentOption

    /**
     * The fade transition applies to every finish, including the early exits in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Unlike onConfigChanged, this only asks the preview to render. Pages are not refreshed and
     * the save is not marked.
     */
    override fun onPreviewUpdated() {
        binding.preview.requestRender()
    }

    /**
     * Always returns true, so the event counts as consumed even for ids not listed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.preview -> startActivity(
                Intent().setClass(
                    this,
                    PreviewActivity::class.java
                )
            )
        }
        return true
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // For each WRITE_EXTERNAL_STORAGE entry, the palette provider singleton is created if
        // absent and then asked to extract colors on a background coroutine.
        for (permission in permissions) if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) GlobalScope.launch {
            if (WallpaperPaletteProvider.getInstance() == null) {
                WallpaperPaletteProvider.setInstance(WallpaperPaletteProvider(baseContext))
            }
            WallpaperPaletteProvider.getInstance()!!
                .extractColors(baseContext)
        }

        when (requestCode) {
            1235 -> if (grantResults.isNotEmpty()) {
                val grantResult = grantResults[0]
            }
        }
    }


    /**
     * Re-reads the title on every resume so the bar follows the config's current title.
     */
    override fun onResume() {
        super.onResume()
        title = viewModel.saveData!!.getIconPackConfig().getTitle()
    }

    /**
     * Stores only the save id, which onCreate uses to reload the save through SaveDatabase and
     * IconPacksRepository.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        if (viewModel.saveData != null && viewModel.saveData!!.getSaveInfo() != null) savedInstanceState.putLong(
            "key_editing_conf_id",
            viewModel.saveData!!.getSaveInfo()!!.id
        )
    }


    /**
     * Mirrors the title into binding.title, so binding must already be set when this runs.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        binding.title.text = title
    }

    companion object {
        /**
         * Passed to ClickHandler for the preview button in onCreate.
         */
        const val OPEN_PREVIEW = 0

        /**
         * Handles the click on an option, opening the paywall for locked Pro options
         */
        fun handleEffectClick(
            activity: EditingActivity,
            viewModel: BindingViewModel,
            itemId: Int,
        ) {
            // update runs before the Pro check so that the checks below read refreshed state.
            viewModel.update()

            // The paywall opens only when all three hold: the option requires Pro, the app is not
            // unlocked, and the option is not purchased. A Pro option that was bought on its own
            // skips the paywall.
            if (viewModel.requiresPro() && !IPSPurchaseRepository.isUnlocked(activity) && !viewModel.isPurchased()) {
                FirebaseAnalytics.getInstance(AppContext.getInstance()).logEvent("press_pro_button", null)
                val intent = Intent(activity, PaywallActivity::class.java)
                intent.putExtra("extra.string.placement", "")
                intent.putExtra("extra.boolean.immediate", false)
                activity.startActivity(intent)
                return
            }

            // A locked Pro option has already returned above, so it is never selected. Options
            // that are not selectable never change selectedId.
            if (viewModel.isSelectable) {
                activity.viewModel.selectedId.setValue(itemId)
            }
        }
    }
}
