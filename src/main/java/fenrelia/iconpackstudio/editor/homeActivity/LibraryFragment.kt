/*
 * Lists the saved icon packs in two grids, one for saves with flags set and one for the rest, each
 * with its own IconPackAdapter. refreshList reloads both from SaveDatabase. It runs on each resume
 * and whenever the local ACTION_DATABASE_UPDATED broadcast arrives while the fragment is resumed.
 * onActivityResult imports a preset or a config file into a new save, then opens it or refreshes
 * the lists.
 */
package fenrelia.iconpackstudio.editor.homeActivity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SavedItemsBinding
import app.listeners.MultiClickListener
import com.google.android.material.snackbar.Snackbar
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.IconPackConfigImporter
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher
import fenrelia.iconpackstudio.revanced.R
import iconpack.ui.handlers.IconPackAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The library tab: the saves in use on top, the other saves (unsaved ones first) below. A tap
 * opens a save in use in its setup card and any other save in the editor; a long press or the
 * "more" button opens the pack's options sheet in HomeActivity.
 */
class LibraryFragment : Fragment() {
    lateinit var binding: SavedItemsBinding
    private lateinit var inUseAdapter: IconPackAdapter
    private lateinit var libraryAdapter: IconPackAdapter

    /**
     * The receiver is registered in onResume and unregistered in onPause, so database changes made
     * while paused are picked up by the refresh in onResume instead.
     */
    private val databaseUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            refreshList()
        }
    }

    /**
     * Each adapter gets its own callback, so a position is looked up in the list that was actually
     * clicked. A position with no save (getSaveInfo returns null) is ignored, and a long press on
     * it then reports that it was not handled.
     */
    private fun itemCallback(adapter: IconPackAdapter) = object : IconPackAdapter.ItemCallback {
        override fun onItemClick(v: View, position: Int) {
            val saveInfo = adapter.getSaveInfo(position) ?: return
            // hasFlags splits saves the same way the in-use grid does; those saves go to the setup
            // screen, with the save as the navigation argument.
            if (saveInfo.hasFlags()) {
                NavHostFragment.findNavController(this@LibraryFragment)
                    .navigate(LibraryToInstalledSetupArgs(saveInfo))
            } else {
                HomeActivity.openEditorOrShowError(requireActivity(), saveInfo, binding.coordinatorLayout)
            }
        }

        override fun onItemLongClick(v: View, position: Int): Boolean {
            val saveInfo = adapter.getSaveInfo(position) ?: return false
            val activity = requireActivity() as HomeActivity
            activity.showIconPackOptions(activity, saveInfo)
            return true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library, container, false)

        val picasso = AppContext.getInstance().picassoStorage
        inUseAdapter = IconPackAdapter(picasso)
        libraryAdapter = IconPackAdapter(picasso)
        inUseAdapter.setListener(itemCallback(inUseAdapter))
        libraryAdapter.setListener(itemCallback(libraryAdapter))
        setupList(binding.useItemsList, inUseAdapter)
        setupList(binding.savedItemsList, libraryAdapter)

        binding.settingsButton.setOnClickListener(SecondaryClickDispatcher(this, 6))
        // Presets (request 2001) or a config file (request 2002)
        binding.openButton.setOnClickListener(MultiClickListener(5, this, requireContext()))

        return binding.root
    }

    // Three columns; section headers take the whole row.
    private fun setupList(list: RecyclerView, adapter: IconPackAdapter) {
        // With a span count of 3, a header at position 0 fills its row and the saves after it sit
        // three to a row, so a fourth save starts a new row.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isHeader(position)) 3 else 1
            }
        }
        list.layoutManager = layoutManager
        list.adapter = adapter
    }

    fun refreshList() {
        // Returns without work when the fragment has no context. It relies on binding and both
        // adapters, so it must not run before onCreateView.
        val context = context ?: return
        val saveDatabase = SaveDatabase(context)
        // true returns the saves in use (any flag set), false the rest of the library.
        val inUseSaves = saveDatabase.getSaves(true)
        val librarySaves = saveDatabase.getSaves(false)
        // Every caller here runs on the main thread, so the database is read there; it is closed
        // before the adapters receive the lists.
        saveDatabase.close()

        inUseAdapter.submitSaveInfos(context, inUseSaves, true)
        libraryAdapter.submitSaveInfos(context, librarySaves, false)

        // Only the in-use grid is hidden when its list is empty; the library grid stays visible
        // even with no saves.
        binding.useItemsList.visibility = if (inUseSaves.isEmpty()) View.GONE else View.VISIBLE
        // The "no saves" texts show only while the library holds nothing at all.
        val noSaves = if (inUseSaves.isEmpty() && librarySaves.isEmpty()) View.VISIBLE else View.GONE
        binding.noSavesTitle.visibility = noSaves
        binding.noSavesDescr.visibility = noSaves
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            databaseUpdatedReceiver,
            IntentFilter("ACTION_DATABASE_UPDATED")
        )
        // Saves changed in the editor or by the options sheet show up on return.
        refreshList()
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(databaseUpdatedReceiver)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 2001) {
            // PresetsActivity hands the chosen preset over as the app-wide save data.
            val saveData = AppContext.getInstance().getSaveData()
            if (saveData == null) {
                showSnackbar("Unable import from library")
                return
            }
            // The title is replaced by what getUniqueName returns for it. That same name then
            // becomes the SaveInfo, so the stored title and the save name match.
            val saveName = AppUtils.IconPackNameValidator(requireContext())
                .getUniqueName(saveData.getIconPackConfig().getTitle())
            saveData.getIconPackConfig().setTitle(saveName)
            // The activity is taken here on the main thread, before the background save, so the
            // editor is opened with it without calling requireActivity from inside the coroutine.
            val activity = requireActivity()
            lifecycleScope.launch(Dispatchers.IO) {
                val saveInfo = SaveInfo(saveName)
                saveData.save(saveInfo)
                withContext(Dispatchers.Main) {
                    HomeActivity.openEditorOrShowError(activity, saveInfo, binding.coordinatorLayout)
                }
            }
        } else if (requestCode == 2002) {
            val returnedUri = data?.data
            lifecycleScope.launch(Dispatchers.IO) {
                // This stays false for a missing URI, for an importer that returns null, or when
                // saveOrCreate returns false. Each case ends in the error snackbar, which then
                // shows the URI or null.
                var imported = false
                if (returnedUri != null) {
                    val config = IconPackConfigImporter.importFromUri(returnedUri)
                    if (config != null) {
                        // The save is named after the imported config's name; unlike the preset
                        // path, no unique-name step is applied here.
                        imported = IconPackSaveData(SaveInfo(config.name), config).saveOrCreate()
                    }
                }
                withContext(Dispatchers.Main) {
                    if (imported) {
                        // A successful import only refreshes the lists; the new save is not
                        // opened.
                        refreshList()
                    } else {
                        showSnackbar("Error while import $returnedUri")
                    }
                }
            }
        }
    }

    private fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundResource(R.drawable.bg_snack_bar)
        snackbar.show()
    }
}
