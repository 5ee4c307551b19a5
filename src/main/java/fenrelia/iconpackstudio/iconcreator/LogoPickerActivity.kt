/*
 * Shows the icons of the app's own icon pack theme in a five-column grid, lets the user filter
 * them by name, and returns the chosen icon to the caller as a resource URI. A background
 * coroutine parses the theme items, filters them with the current query, then switches to the main
 * thread to submit the list and hide the progress bar. Each text change cancels the previous
 * filter job and starts a new one, and onDestroy cancels both jobs. The adapter loads each
 * drawable off the main thread and uses the view tag to drop results for holders that were rebound
 * meanwhile.
 */
package fenrelia.iconpackstudio.iconcreator

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fenrelia.iconpackstudio.editor.saveApply.SaveApplyDialogFragment
import fenrelia.iconpackstudio.revanced.R
import app.icon.IconPackTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recyclerviews.IconViewHolder

class LogoPickerActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ContentLoadingProgressBar
    lateinit var searchEditText: AppCompatEditText
    /**
     * Stays null until the load job finishes, so filtering before then yields null and
     * submitList(null) shows an empty grid.
     */
    var icons: List<IconPackTheme.ThemeItem>? = null
    var filteredIcons: List<IconPackTheme.ThemeItem>? = null
    val adapter = IconAdapter()
    var searchQuery = ""
    /**
     * Holds only the latest search job, so the next keystroke or onDestroy can cancel it.
     */
    private var filterJob: Job? = null
    private var loadJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icon_pack_picker)

        window.decorView.setBackgroundColor(resources.getColor(R.color.black20))

        progressBar = findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        searchEditText = findViewById<AppCompatEditText>(R.id.searchEditText)!!

        recyclerView.layoutManager = GridLayoutManager(this, 5)
        recyclerView.adapter = adapter
        adapter.setOnIconClickListener(object : IconAdapter.OnIconClickListener {
            override fun onIconClick(iconInfo: IconPackTheme.ThemeItem) {

                val intent = Intent()
                intent.setData(Uri.parse("android.resource://" + getPackageName() + "/" + iconInfo.resourceId));
                setResult(RESULT_OK, intent)
                finish()
            }
        })


        // Runs on GlobalScope's default background dispatcher; filtering here uses whatever query
        // was typed while parsing ran, so early keystrokes still apply once icons exist.
        loadJob = GlobalScope.launch {
            icons = IconPackTheme.parseThemeItems(
                this@LogoPickerActivity,
                resources,
                packageName
            ) as List<IconPackTheme.ThemeItem>?
            filteredIcons = filterIcons(this@LogoPickerActivity)

            // Adapter and progress bar updates must run on the main thread.
            withContext(Dispatchers.Main) {
                adapter.submitList(filteredIcons)
                progressBar.hide()
            }
        }



        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchQuery = s.toString()
                // Shown on every change and hidden only when the newest filter job reaches its
                // main-thread block.
                progressBar.show()
                filterJob?.cancel()
                filterJob = GlobalScope.launch {
                    filteredIcons = filterIcons(this@LogoPickerActivity)
                    withContext(Dispatchers.Main) {
                        adapter.submitList(filteredIcons)
                        progressBar.hide()
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onDestroy() {
        // Cancels both background jobs so their main-thread blocks, which touch this activity's
        // views, are skipped if they have not started yet.
        loadJob?.cancel()
        filterJob?.cancel()
        super.onDestroy()
    }

    companion object {
        fun filterIcons(activity: LogoPickerActivity): List<IconPackTheme.ThemeItem>? {
            // A blank query returns the full list; otherwise matching is a case-sensitive
            // substring test, so "cam" matches "camera" but not "Camera". A null icons list gives
            // null either way.
            return if (activity.searchQuery.isBlank()) {
                activity.icons
            } else {
                activity.icons?.filter {
                    it.drawableName.contains(activity.searchQuery)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                SaveApplyDialogFragment.createDefault()
                    .show(supportFragmentManager, "SAVE_DIALOG")
            }

            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Reports the event as handled for every item id, including ids not listed above.
        return true
    }

    class IconAdapter :
        ListAdapter<IconPackTheme.ThemeItem, IconViewHolder>(object : DiffUtil.ItemCallback<IconPackTheme.ThemeItem>() {
            /**
             * Always true, so DiffUtil only detects inserts, removals and moves keyed by
             * resourceId and never rebinds an item whose id is unchanged.
             */
            override fun areContentsTheSame(oldItem: IconPackTheme.ThemeItem, newItem: IconPackTheme.ThemeItem): Boolean {
                return true
            }

            override fun areItemsTheSame(oldItem: IconPackTheme.ThemeItem, newItem: IconPackTheme.ThemeItem): Boolean {
                return oldItem.resourceId == newItem.resourceId
            }
        }) {
        // Clicking an icon before setOnIconClickListener is called throws
        // UninitializedPropertyAccessException.
        private lateinit var onClickListener: OnIconClickListener
        // Converts 56 dp to pixels with the system density; at density 3.0 this is 168 px.
        val iconSize = (56f * Resources.getSystem().displayMetrics.density).toInt()
        private val padding = (8f * Resources.getSystem().displayMetrics.density).toInt()

        interface OnIconClickListener {
            fun onIconClick(iconInfo: IconPackTheme.ThemeItem)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val view = TextView(parent.context).apply {
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(R.drawable.rounded_feedback)
                textSize = 12f
                setTextColor(Color.WHITE)
                typeface = ResourcesCompat.getFont(parent.context, R.font.ibm_plex_sans)
                gravity = Gravity.CENTER_HORIZONTAL
                maxLines = 2
                minLines = 2
                compoundDrawablePadding = padding
                // Fixed 110 dp row height, with two text lines always reserved, keeps every grid
                // cell the same size.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (110f * Resources.getSystem().displayMetrics.density).toInt()
                )

            }
            return IconViewHolder(view)
        }

        fun onIconClicked(iconInfo: IconPackTheme.ThemeItem) {
            onClickListener.onIconClick(iconInfo)
        }

        fun setOnIconClickListener(listener: OnIconClickListener) {
            this.onClickListener = listener
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            val textView = holder.itemView as TextView


            val context = holder.itemView.context

            // Hidden until its drawable is ready, so a recycled view never briefly shows the
            // previous item's icon.
            holder.itemView.visibility = View.INVISIBLE
            val iconInfo = getItem(position)
            // Marks which item this holder currently shows; the coroutine below compares against
            // it by identity.
            holder.itemView.tag = iconInfo
            holder.itemView.setOnClickListener {
                onIconClicked(
                    iconInfo
                )
            }

            // The drawable is loaded off the main thread, and the tag is checked both before
            // loading and again on the main thread, because the holder can be rebound at either
            // point.
            GlobalScope.launch {
                // The holder may have been rebound to another item in the meantime
                if (holder.itemView.tag !== iconInfo)
                    return@launch

                val drawable = AppCompatResources.getDrawable(
                    context,
                    iconInfo.resourceId
                )
                // setCompoundDrawables draws with the drawable's bounds rather than its intrinsic
                // size, so the bounds must be set first.
                drawable?.setBounds(0, 0, iconSize, iconSize)
                withContext(Dispatchers.Main) {
                    if (holder.itemView.tag === iconInfo) {
                        (holder.itemView as TextView).apply {
                            text = iconInfo.drawableName
                            setCompoundDrawables(null, drawable, null, null)
                            visibility = View.VISIBLE

                            // Fades the cell in from transparent over 200 ms once its content is
                            // in place.
                            alpha = 0f
                            animate().alpha(1f).setDuration(200).start()
                        }
                    }
                }

            }
        }


    }

}
