/*
 * Lets the user pick an icon-pack preset from a three-column grid and hands the choice back to the
 * calling screen. Tapping a preset builds new save data from that preset's config, stores it in
 * the shared AppContext and returns RESULT_OK. The up button returns RESULT_CANCELED and leaves
 * the stored save data unchanged.
 */
package fenrelia.iconpackstudio.editor.libraryActivity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recyclerviews.SpacingItemDecoration

class PresetsActivity : AppCompatActivity() {

    /**
     * Created in onCreate; the click listener dereferences it with !!, so clicks must not reach
     * the listener before onCreate has run.
     */
    var adapter: PresetsAdapter? = null

    private val clickListener = object : PresetsAdapter.OnPresetClickListener {
        override fun onItemClick(view: View, position: Int) {
            val item = adapter!!.getItem(position)
            GlobalScope.launch {
                // Only preset entries act on a tap; any other item type from the adapter is
                // ignored and the screen stays open.
                if (item is PresetsAdapter.PresetItem) {
                    val saveData = IconPackSaveData(null, item.repository.config)
                    AppContext.getInstance().setSaveData(saveData)
                    // Setting the result and finishing are UI calls, so they switch back to the
                    // main thread after the save data has been stored on the background coroutine.
                    withContext(Dispatchers.Main) {
                        setResult(RESULT_OK, Intent())
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ipslibrary)

        val itemsSavedList = findViewById<View>(R.id.saved_items_rv) as RecyclerView
        // Both spacing values are 4 dp converted with the system density and truncated by toInt;
        // for example, a density of 2.75 gives 11 px.
        val itemSpacingDecoration =
            SpacingItemDecoration((Resources.getSystem().displayMetrics.density * 4f).toInt(), (Resources.getSystem().displayMetrics.density * 4f).toInt())
        itemsSavedList.addItemDecoration(itemSpacingDecoration)

        adapter = PresetsAdapter(this)
        itemsSavedList.adapter = adapter

        val grLayoutManager = GridLayoutManager(this, 3).apply {
            // Set the SpanSizeLookup to customize how spans are assigned
            spanSizeLookup = PresetSpanSizeLookup(this@PresetsActivity)
        }
        itemsSavedList.layoutManager = grLayoutManager

        adapter!!.setClickListener(clickListener)

        supportActionBar?.apply {
            title = getString(R.string.library)
            setDisplayHomeAsUpEnabled(true)
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED, Intent())
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
