/*
 * Lists saved icon-pack configurations in a grid and opens the chosen one in SingleEditingActivity
 * for one icon target, held in iconizable. onCreate takes that target from intent extras, or
 * launches AppPickerActivity and shows the studio's own icon until an app is picked; it then sets
 * up the adapter and a three-column grid. onResume rebuilds the list from SaveDatabase through
 * refreshList. Imports from presets, files or templates are saved on a GlobalScope coroutine and
 * come back to the main thread to open the editor or refresh the list. When the editor returns
 * RESULT_OK, this activity passes that result to its own caller and finishes.
 */
package fenrelia.iconpackstudio.editor.configPickerActivity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import app.icons.AppIconizable
import app.icons.Iconizable
import app.icons.TypedIconizable
import app.databinding.ListFragmentBinding
import app.databinding.TwoLabelBaseBinding
import app.iconpack.HomeActivityRef
import app.iconpack.editorglue.IconizableFactory
import extras.ExtraBooleanReader
import templates.TemplateItem

import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppPickerActivity
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.RemoteConfigSingleton
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.IconPackConfigImporter
import fenrelia.iconpackstudio.editor.editingActivity.SingleEditingActivity
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.editor.libraryActivity.PresetsActivity
import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import fenrelia.library.models.AppModel
import fenrelia.iconpackstudio.revanced.R

import recyclerviews.SpacingItemDecoration

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfigPickerActivity : AppCompatActivity() {
    /**
     * Created in onCreate and closed in onDestroy; refreshList dereferences it with !!, so it must
     * only run after onCreate.
     */
    private var saveDatabase: SaveDatabase? = null
    private var adapter: ConfigAdapter? = null
    /**
     * Set in onCreate and replaced when the app picker returns a result; openEditor sends its
     * cache key to the editor.
     */
    lateinit var iconizable: Iconizable
    lateinit var binding: ListFragmentBinding
    /**
     * Finds the adapter through the clicked view's parent and opens the editor with saveOnExit
     * false; positions for which getSaveInfo returns null are ignored.
     */
    private val itemClickListener = object : ConfigAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            val recyclerView = view.parent as RecyclerView
            val adapter = recyclerView.adapter as ConfigAdapter
            adapter.getSaveInfo(position)?.let { openEditor(this@ConfigPickerActivity, it, false) }
        }

        // Long clicks have no effect here.
        override fun onLongClick(view: View) {
        }
    }

    companion object {
        /**
         * These codes route each returning activity to its own branch in onActivityResult.
         */
        private val REQUEST_LIBRARY_IMPORT = 2001
        private val REQUEST_FILE_IMPORT = 2002
        private val REQUEST_EDIT = 2003
        private val REQUEST_PICK_APP = 2004

        private val EXTRA_SAVE_INFO = "saveInfo"
        /**
         * Writes the boolean under the "saveOnExit" key, which openEditor puts on the editor
         * intent.
         */
        private val SAVE_ON_EXIT = ExtraBooleanReader<Boolean>("saveOnExit")

        @JvmStatic
        fun editIconPackFromTemplate(activity: ConfigPickerActivity, template: TemplateItem, dialog: BottomSheetDialog) {
            val templateName = template.fileName
            GlobalScope.launch {
                val config = IconPackRepository("templates", templateName).config
                val saveData = IconPackSaveData(null, config)
                AppContext.getInstance().setSaveData(saveData)
                val nameValidator = AppUtils.IconPackNameValidator(activity.baseContext)
                val saveInfo = SaveInfo(nameValidator.getUniqueName(saveData.getIconPackConfig().getTitle()))
                saveData.save(saveInfo)

                withContext(Dispatchers.Main) {
                    openEditor(activity, saveInfo, true)
                }
            }

            dialog.dismiss()
        }

        /**
         * Reads activity.binding, so it can only be called after onCreate has inflated the layout.
         */
        fun showErrorSnackbar(activity: ConfigPickerActivity, errorMessage: String) {
            val snackbar = Snackbar.make(
                activity.binding.recyclerView,
                errorMessage, Snackbar.LENGTH_LONG
            )
            snackbar.view.setBackgroundResource(R.drawable.bg_bottom_sheet)
            snackbar.show()
        }

        /**
         * The editor's answer comes back through onActivityResult as REQUEST_EDIT.
         */
        fun openEditor(activity: ConfigPickerActivity, saveInfo: SaveInfo, saveOnExit: Boolean) {
            val intent = Intent()
            intent.setClass(activity, SingleEditingActivity::class.java)
            intent.putExtra(EXTRA_SAVE_INFO, saveInfo)
            SAVE_ON_EXIT.put(intent, saveOnExit)
            intent.putExtra("iconizable", activity.iconizable.getCacheKey())
            activity.startActivityForResult(intent, REQUEST_EDIT)
        }
    }

    /**
     * Builds the sections in this order: tutorial, "currently used" and the in-use saves; then
     * "unsaved"; then "my library". Each section is sorted by name. For example, library saves [b,
     * unsaved2, a] sort to [a, b, unsaved2] and become an unsaved header with unsaved2, followed
     * by a library header with a and b. The tutorial appears only when there are in-use saves, and
     * a section with no entries gets no header.
     */
    fun refreshList() {
        val inUseSaves = saveDatabase!!.getSaves(true)
        val librarySaves = saveDatabase!!.getSaves(false)
        adapter!!.submitList(buildList {
            if (inUseSaves.isNotEmpty()) {
                Collections.sort(inUseSaves, compareBy<SaveInfo> { it.name })
                add(ConfigAdapter.TutorialItem(getString(R.string.singEditTutorial)))
                add(ConfigAdapter.HeaderItem(getString(R.string.currently_used)))
                for (i in 0 until inUseSaves.size) {
                    add(ConfigAdapter.SavedAdapterItem(inUseSaves[i]))
                }
            }
            if (librarySaves.isNotEmpty()) {
                librarySaves.sortWith(compareBy<SaveInfo> { it.name })
                // Saves named "unsaved..." get their own section above the library
                val unsavedSaves = librarySaves.filter { it.name.startsWith("unsaved") }
                // Takes the unsaved entries out of the library list so no save is listed twice.
                librarySaves.removeAll(unsavedSaves)
                if (unsavedSaves.isNotEmpty()) {
                    add(ConfigAdapter.HeaderItem(getString(R.string.unsaved)))
                    addAll(unsavedSaves.map { ConfigAdapter.SavedAdapterItem(it) })
                }
                if (librarySaves.isNotEmpty()) {
                    add(ConfigAdapter.HeaderItem(getString(R.string.my_library)))
                    addAll(librarySaves.map { ConfigAdapter.SavedAdapterItem(it) })
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK with data replaces the target, so a cancelled picker keeps the fallback
        // studio icon. notifyDataSetChanged rebinds every row with the new target.
        if (requestCode == REQUEST_PICK_APP) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    iconizable = IconizableFactory.fromIntent(data)
                    adapter?.setIconizable(iconizable)
                    adapter?.notifyDataSetChanged()
                }
            }
        } else if (requestCode == REQUEST_LIBRARY_IMPORT) {
            if (resultCode == RESULT_OK) {
                val saveData = AppContext.getInstance().getSaveData()
                val nameValidator = AppUtils.IconPackNameValidator(baseContext)
                // A null save data means nothing was handed over by the presets screen, so a
                // snackbar is shown instead of opening the editor.
                if (saveData == null) {
                    val snackbar = Snackbar.make(
                        binding.recyclerView,
                        "Unable import from library", Snackbar.LENGTH_LONG
                    )
                    snackbar
                        .view
                        .setBackgroundResource(R.drawable.bg_bottom_sheet)
                    snackbar.show()
                } else {
                    // The unique name is computed on the main thread; only the save itself runs in
                    // the coroutine, before the editor opens with saveOnExit false.
                    val saveName = nameValidator.getUniqueName(saveData.getIconPackConfig().getTitle())
                    GlobalScope.launch {
                        val saveInfo = SaveInfo(saveName)
                        saveData.save(saveInfo)
                        withContext(Dispatchers.Main) {
                            openEditor(this@ConfigPickerActivity, saveInfo, false)
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_FILE_IMPORT) {
            if (resultCode == RESULT_OK) {
                val returnedUri = data!!.data
                // Set inside the coroutine and read later in the same coroutine, after the
                // background work, so the read sees the final value.
                var returnedUriIsValid = false
                GlobalScope.launch {
                    if (returnedUri != null) {
                        val importedConfig = IconPackConfigImporter.importFromUri(returnedUri)
                        if (importedConfig != null) {
                            // The save takes the imported config's own name. The import counts as
                            // valid only if the importer returns a config and saveOrCreate returns
                            // true.
                            val currentSaveInfo = SaveInfo(importedConfig.name)
                            val saveData = IconPackSaveData(currentSaveInfo, importedConfig)
                            returnedUriIsValid = saveData.saveOrCreate()
                        }
                    }

                    withContext(Dispatchers.Main) {
                        if (returnedUriIsValid)
                            refreshList()
                        else
                            showErrorSnackbar(this@ConfigPickerActivity, "Error while import ${returnedUri}")
                    }
                }
            }
        } else if (requestCode == REQUEST_EDIT) {
            // Any other result code from the editor leaves the user on this list.
            if (resultCode == RESULT_OK) {

                setResult(resultCode, data)
                finish()
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        saveDatabase = SaveDatabase(baseContext)

        var requestedIconizable: Iconizable? = null
        // An app target needs both a package name and an activity name; the user id defaults to -1
        // when absent.
        val packageName = intent.getStringExtra("packagename")
        if (!packageName.isNullOrBlank()) {
            val activityName = intent.getStringExtra("activityname")
            if (!activityName.isNullOrBlank()) {
                val model = AppModel(
                    intent.getStringExtra("packagename")!!,
                    intent.getIntExtra("userid", -1),
                    intent.getStringExtra("activityname")!!
                )
                requestedIconizable = AppIconizable(model)
            }
        }

        if (requestedIconizable == null) {
            // A type of -1 means no type extra. If TypedIconizable rejects the value with
            // IllegalArgumentException, the activity falls through to the app picker.
            if (intent.getIntExtra("type", -1) != -1) {
                try {
                    requestedIconizable = TypedIconizable(intent.getIntExtra("type", -1))
                } catch (e: IllegalArgumentException) {
                    requestedIconizable = null
                }
            }
        }

        // With no usable target in the intent, the user is asked to pick an app; its result
        // arrives as REQUEST_PICK_APP.
        if (requestedIconizable == null) {
            val launchIntent = Intent(this, AppPickerActivity::class.java)
            startActivityForResult(launchIntent, REQUEST_PICK_APP)
        }

        // Until an app is picked, show the studio's own icon
        if (requestedIconizable == null)
            requestedIconizable = AppIconizable(
                AppModel(
                    "fenrelia.iconpackstudio",
                    -1,
                    HomeActivityRef.className
                )
            )

        iconizable = requestedIconizable

        binding = DataBindingUtil.setContentView(this, R.layout.activity_config_picker)
        // Converts 4 dp to pixels with the system density; for example, a density of 2.75 gives
        // 11.0, which is truncated to 11 px.
        val px = Resources.getSystem().displayMetrics.density * 4
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(px.toInt(), px.toInt()))
        adapter = ConfigAdapter(iconizable)
        binding.recyclerView.adapter = adapter

        // The span lookup asks the adapter how many of the 3 columns each position takes, so a row
        // can be wider than one cell.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter!!.getSpanSize(position, 3)
            }
        }

        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter!!.getSpanSize(position, 3)
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        adapter!!.setItemClickListener(itemClickListener)
        RemoteConfigSingleton.getInstance()

        binding.titleView.setOnClickListener(SecondaryClickDispatcher(this@ConfigPickerActivity, 4))
        binding.iconView.setOnClickListener(PrimaryClickDispatcher(this@ConfigPickerActivity, 2))
        // The open button offers the presets (REQUEST_LIBRARY_IMPORT) or a config file
        // (REQUEST_FILE_IMPORT), with the library's import sheet.
        binding.root.findViewById<View>(R.id.openButton).setOnClickListener {
            val d = BottomSheetDialog(this)
            val b = DataBindingUtil.inflate<TwoLabelBaseBinding>(layoutInflater, R.layout.bottomsheet_import, null, false)
            b.titleText.setOnClickListener { startActivityForResult(Intent(this, PresetsActivity::class.java), REQUEST_LIBRARY_IMPORT); d.dismiss() }
            b.subtitleText.setOnClickListener { startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_FILE_IMPORT); d.dismiss() }
            d.setContentView(b.root)
            d.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The database is closed only if it was created and is still open.
        if ((saveDatabase != null)) if (saveDatabase!!.isOpen) {
            saveDatabase!!.close()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        permissions.toString()
        grantResults.toString()
        // Only the low 16 bits of the request code are compared, so for example 0x104D3 also
        // matches 1235.
        if ((requestCode and 0xFFFF) == 1235) {
            if (grantResults.isNotEmpty()) {
                val result: Int = grantResults[0]
            }
        }
    }

    /**
     * Rebuilding the list here means saves made by the editor or by imports show up when the user
     * returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        refreshList()

    }
}
