/*
 * Edits a single icon of an icon pack and returns the rendered image to the caller as a readable
 * file URI. onCreate reads the Iconizable and SaveInfo from the launching intent and loads the
 * save data into the EditorViewModel and the AppContext singleton. It then wires the preview,
 * option pages, pager and EditBottomSheet together. Option taps go through handleOptionClick,
 * which either opens the paywall or writes the selected id into the view model. Picker results and
 * config changes end in onConfigChanged, which refreshes the option lists, re-renders the preview
 * and marks the save data changed. Leaving by the done button or by back saves changed data on a
 * background coroutine before finishing.
 */
package fenrelia.iconpackstudio.editor.editingActivity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.EditingActivityBaseBinding
import app.icons.Iconizable
import app.iconpack.editorglue.ConfigChangeListener
import app.iconpack.editorglue.EditorLayouts
import app.iconpack.editorglue.EditorViewModel
import app.iconpack.editorglue.IconizableFactory
import app.iconrender.WallpaperPaletteProvider
import options.BindingViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.revanced.R
import graphics.BitmapFiles
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SingleEditingActivity : AppCompatActivity(), ConfigChangeListener {
    lateinit var editBottomSheet: EditBottomSheet
    lateinit var binding: EditingActivityBaseBinding
    private var optionPagesAdapter: EditingAdapter? = null
    lateinit var iconizable: Iconizable
    lateinit var viewModel: EditorViewModel
    /**
     * Copied from the "saveOnExit" extra, and only consulted by the done button; back always uses
     * saveAsAnonimous.
     */
    private var newSave = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_single_icon_editing
        )
        viewModel = ViewModelProvider(this)[EditorViewModel::class.java]
        iconizable = IconizableFactory.fromIntent(intent)
        val saveInfo: SaveInfo?
        val bundle = intent.extras
        saveInfo = bundle!!.getParcelable("saveInfo")
        newSave = intent.getBooleanExtra("saveOnExit", false)
        // Without a SaveInfo none of the wiring below runs, so editBottomSheet and
        // optionPagesAdapter stay unset while the activity finishes.
        if (saveInfo == null) {
            Toast.makeText(
                this,
                "This activity is not designed to be launch in this way",
                Toast.LENGTH_LONG
            ).show()
            finish()
        } else {
            viewModel.saveData = IconPacksRepository.getOrCreateSaveData(saveInfo, null)
            // The same save data object held by the view model is also handed to the AppContext
            // singleton.
            AppContext.getInstance().setSaveData(viewModel.saveData)
            title = viewModel.saveData!!.getIconPackConfig().getTitle()
            prepareActionBar()
            binding.preview.setup(viewModel.saveData!!.getIconPackConfig(), this)
            binding.preview.setOption(iconizable)
            // The touch area receives both the preview and its controls, so it can only be linked
            // after the binding exists.
            val previewTouchArea: PreviewTouchView = binding.previewTouchArea
            previewTouchArea.preview = binding.preview
            previewTouchArea.previewControls = binding.previewControls

            //setting up the navigation system
            val optionPagesList = EditPageFactory.buildPageGroups(viewModel.saveData!!.getIconPackConfig())
            // The tab dots follow the pager's pages, so they track whatever adapter is set on
            // binding.viewPager below.
            binding.tabDots.setupWithViewPager(binding.viewPager)

            //Lets EditingAdapter know what to do when an icon in the options list is tapped
            val optionClickListener = OptionsAdapter.OptionClickListener { selectedOption, selectedOptionId ->
                handleOptionClick(this@SingleEditingActivity, selectedOption, selectedOptionId)
            }
            // The adapter gets its page lists and click listener before it is attached to the
            // pager.
            optionPagesAdapter = EditingAdapter(this)
            optionPagesAdapter!!.setPageLists(optionPagesList)
            optionPagesAdapter!!.setListener(optionClickListener)
            binding.viewPager.adapter = optionPagesAdapter
            binding.viewPager.addOnPageChangeListener(
                SingleEditingPageListener(this)
            )
            binding.previewControls.hideBottomButton()

            // setting up edit panels
            val contentBar = binding.contentBar
            val contentContainer = binding.contentContainer
            val navigationView = binding.navigationView
            val fxSelectorPanel = binding.fxSelectorPanel
            val fxEditorPanel = binding.fxEditorPanel
            // The five panels are bundled so EditBottomSheet can switch between them as one set.
            val editorLayouts = EditorLayouts(
                contentBar,
                contentContainer,
                navigationView,
                fxSelectorPanel,
                fxEditorPanel
            )
            editBottomSheet = EditBottomSheet(
                this,
                viewModel,
                editorLayouts,
                viewModel.saveData!!,
                this,
                optionPagesList
            )
            // This must follow the EditBottomSheet construction because the controls are
            // initialised with that sheet.
            binding.previewControls.initialize(
                binding.preview,
                editBottomSheet,
                binding.rootLayout
            )
        }
    }

    // The done button saves pending changes, then returns the rendered icon to the caller
    private fun prepareActionBar() {
        binding.doneButton.setOnClickListener { saveAndReturnIcon() }
    }

    fun saveAndReturnIcon() {
            // No dispatcher is given, so the save and the file write run on Dispatchers.Default,
            // off the main thread.
            GlobalScope.launch {
                val saveData = viewModel.saveData
                // Only changed data is saved. newSave picks saveOrCreate over saveAsAnonimous, and the
                // save finishes before the icon is rendered because both run in order in the same
                // coroutine.
                if (saveData != null && saveData.isChanged()) {
                    if (newSave) {
                        viewModel.saveData!!.saveOrCreate()
                    } else {
                        viewModel.saveData!!.saveAsAnonimous()
                    }
                }
                saveIconAndFinish()
            }
    }

    private suspend fun saveIconAndFinish() {
        val bitmap = binding.preview.iconBitmap
        // The name is fixed, so each return overwrites the previous output.png in the cache
        // directory.
        val file = File(cacheDir, "output.png")
        BitmapFiles.saveBitmapToFile(bitmap, file)
        file.setReadable(true)
        withContext(Dispatchers.Main) {
            val intent = Intent()
            // The authority is the package name plus ".provider"; together with the read-grant
            // flag, the caller can open the cached file through this URI.
            intent.data = FileProvider.getUriForFile(
                AppContext.getInstance(),
                packageName + ".provider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * In the shown call, activity is always this instance, and position is the option id passed by
     * the click listener.
     */
    private fun handleOptionClick(
        activity: SingleEditingActivity,
        option: BindingViewModel,
        position: Int
    ) {
        // update() runs first, so the pro and selectable checks below read whatever state it
        // refreshes.
        option.update()
        // The paywall opens only for a pro option when neither the app is unlocked nor the option
        // itself is purchased. For example, requiresPro true, unlocked false and isPurchased true
        // falls through to selection.
        if (option.requiresPro() && !(IPSPurchaseRepository.isUnlocked(activity) || option.isPurchased)) {
            FirebaseAnalytics.getInstance(AppContext.getInstance()).logEvent("press_pro_button", null)
            val intent = Intent(activity, PaywallActivity::class.java)
            intent.putExtra("extra.string.placement", "")
            intent.putExtra("extra.boolean.immediate", false)
            activity.startActivity(intent)
        } else {
            if (option.isSelectable) {
                // Selection is published by setting the LiveData value, so a free option that is
                // not selectable does nothing.
                activity.viewModel.selectedId.value = position
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // picked image
            5961 -> if (resultCode == RESULT_OK) {
                // A null result intent ends the handling quietly, without calling super.
                data ?: return
                GlobalScope.launch {
                    var input: InputStream? = null
                    try {
                        input = contentResolver.openInputStream(data.data!!)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    if (input == null) return@launch
                    val options = BitmapFactory.Options()
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                    // pixels are allocated. A 600x400 image trips the width test and is rejected,
                    // while 512x512 passes.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(input, null, options)
                    input.close()
                    val width = options.outWidth
                    val height = options.outHeight
                    if (width > 512 || height > 512) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                this@SingleEditingActivity,
                                "Please pick a picture smaller than 512x512 pixels",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@launch
                    }
                    // The first stream was consumed by the bounds pass and closed, so a fresh one
                    // is opened for the real decode.
                    try {
                        input = contentResolver.openInputStream(data.data!!)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    val bitmap = BitmapFactory.decodeStream(input)
                    input?.close()
                    // An undecodable image yields null and stops here with no change made.
                    if (bitmap == null) return@launch
                    val file = File(cacheDir, "temp.png")
                    BitmapFiles.saveBitmapToFile(bitmap, file)
                    // onConfigChanged touches views, so it is switched to the main thread after
                    // temp.png is written.
                    withContext(Dispatchers.Main) {
                        onConfigChanged()
                    }
                }
                return
            }

            // picked color
            112 -> if (resultCode == RESULT_OK) {
                val extras = data!!.extras
                val color = extras!!.getInt("color")
                editBottomSheet.setColor(color)
                return
            }

            // picked icon pack
            5962 -> if (resultCode == RESULT_OK) {
                data ?: return
                // The chosen pack's package name is stored as the logo design text, then the
                // shared refresh path re-renders.
                viewModel.saveData!!.getIconPackConfig().logo.design.setText(
                    data.getStringExtra("EXTRA_ICON_PACK_PACKAGENAME")
                )
                onConfigChanged()
                return
            }
        }
        // Unknown codes reach here, and so do the three known codes when resultCode is not
        // RESULT_OK, because their if has no else branch.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back is consumed in order: first hidden panels are revealed, then the sheet may handle
        // it, and only then is the data saved and the activity closed.
        if (binding.previewControls.showPanelsIfHidden()) {
            return
        }
        if (editBottomSheet.onBackPressed()) {
            return
        }

        // Unlike the done button, this path always uses saveAsAnonimous and sets no result for the
        // caller.
        GlobalScope.launch {
            if (viewModel.saveData!!.isChanged()) {
                viewModel.saveData!!.saveAsAnonimous()
            }
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Palette extraction runs whenever WRITE_EXTERNAL_STORAGE appears in the request, and the
        // provider singleton is created first if absent.
        for (permission in permissions) {
            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (WallpaperPaletteProvider.getInstance() == null) {
                    WallpaperPaletteProvider.setInstance(WallpaperPaletteProvider(baseContext))
                }
                WallpaperPaletteProvider.getInstance()!!.extractColors(baseContext)
            }
        }
        if (requestCode == 1235) {
            if (grantResults.isNotEmpty()) {
                val resultCode = grantResults[0]
            }
        }
    }

    override fun onConfigChanged() {
        // Every page adapter is cast to OptionsAdapter and redrawn, so option thumbnails reflect
        // the new config.
        for (oa in optionPagesAdapter!!.pageAdapters) {
            (oa as OptionsAdapter).notifyDataSetChanged()
        }
        binding.preview.renderIcon()
        // Both exit paths save only when isChanged is true, so any config change must pass through
        // here to be persisted.
        if (!viewModel.saveData!!.isChanged()) {
            viewModel.saveData!!.markChanged()
        }
    }

    val previewIconizable: Iconizable
        get() = binding.preview.currentOption

    /**
     * Unlike onConfigChanged, this only asks the preview to redraw, without refreshing option
     * lists or marking the data changed.
     */
    override fun onPreviewUpdated() {
        binding.preview.requestRender()
    }

    /**
     * Home behaves like back, and the preview item opens PreviewActivity; every item, including
     * unknown ones, reports as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.preview -> {
                val intent = Intent().setClass(
                    this, PreviewActivity::class.java
                )
                startActivity(intent)
                return true
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the title on each resume keeps the header in step with the current config.
        val newTitle = viewModel.saveData!!.getIconPackConfig().getTitle()
        setTitle(newTitle)
    }

    /**
     * Kotlin's title assignment in onCreate also lands here, so the custom title view always
     * mirrors the window title.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        binding.title.text = title
    }

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Only the save's id is written, and only when both the save data and its SaveInfo exist.
        if (viewModel.saveData != null) {
            if (viewModel.saveData!!.getSaveInfo() != null) {
                savedInstanceState.putLong(
                    "key_editing_conf_id",
                    viewModel.saveData!!.getSaveInfo()!!.id
                )
            }
        }
    }
}
