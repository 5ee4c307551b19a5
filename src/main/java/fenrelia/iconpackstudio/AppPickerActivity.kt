/*
 * Shows every launcher activity on the device in a four-column grid and returns the one the user
 * taps to the caller. onCreate starts a background job that queries and sorts the apps by label,
 * then hands the list to AllAppsAdapter on the main thread and hides the progress bar. Each cell
 * loads its own label and icon in the background and shows them only if the holder still has that
 * position. A tap finishes with RESULT_OK and the app's cache key, and back finishes with
 * RESULT_CANCELED.
 */
package fenrelia.iconpackstudio

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drawables.LayeredDrawable
import app.icon.IconBitmaps
import app.icons.AppIconizable
import app.iconpack.AppPickerClickListener
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recyclerviews.IconViewHolder

class AppPickerActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ContentLoadingProgressBar
    val adapter: AllAppsAdapter = AllAppsAdapter()
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_picker_activity)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        progressBar = findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = adapter

        // The job is kept so onDestroy can cancel it; withContext checks for cancellation on
        // entry, so a cancelled load does not reach the views.
        loadJob = GlobalScope.launch {
            val mainIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // MATCH_ALL returns one entry per launcher activity, so a package with several
            // launcher activities appears several times.
            val allApplications =
                AppContext.getInstance().packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL)
                    .map { resolveInfo -> app.icons.AppIconizable(resolveInfo.activityInfo.packageName, -1, resolveInfo.activityInfo.name) }
                    .sortedBy {
                        // sortedBy compares by this selector, so getLabel runs on the background
                        // thread for each comparison rather than once per app.
                        it.getLabel(this@AppPickerActivity)
                    }

            withContext(Dispatchers.Main) {
                adapter.submitList(allApplications)
                progressBar.hide()
            }
        }
        // The listener is set before onCreate returns, and the list is only submitted later on the
        // main thread, so it exists before any cell can be clicked.
        adapter.setOnItemClickListener { parent, v, position, id ->
            val clickedApp: app.icons.AppIconizable = adapter.getAppInfo(position)
            val returnIntent = Intent()
            // The caller gets only the cache key string under "iconizable", not the object.
            returnIntent.putExtra("iconizable", clickedApp.getCacheKey())
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onDestroy() {
        loadJob?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    class AllAppsAdapter() : ListAdapter<app.icons.AppIconizable, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<app.icons.AppIconizable>() {
            /**
             * Because every pair counts as the same item, DiffUtil matches items by position and
             * decides updates by component name alone.
             */
            override fun areItemsTheSame(oldItem: app.icons.AppIconizable, newItem: app.icons.AppIconizable): Boolean {
                return true
            }

            override fun areContentsTheSame(
                oldItem: app.icons.AppIconizable,
                newItem: app.icons.AppIconizable,
            ): Boolean {
                return oldItem.getComponentName() == newItem.getComponentName()
            }
        }
    ) {
        private lateinit var onClickListener: AdapterView.OnItemClickListener
        // 56dp in pixels from the system density, for example 112 px at density 2.0; it is both
        // the drawable bounds and the render size of shaped icons.
        val iconSize: Int = (56 * Resources.getSystem().displayMetrics.density).toInt()
        private val padding: Int = (8 * Resources.getSystem().displayMetrics.density).toInt()

        fun setOnItemClickListener(onClickListener: AdapterView.OnItemClickListener) {
            this.onClickListener = onClickListener
        }


        // Fixed two-line text and a 110dp height keep every cell the same size whatever the label
        // length.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return IconViewHolder(TextView(parent.context).apply {

                setPadding(padding, padding, padding, padding)
                setBackgroundResource(R.drawable.rounded_feedback)
                textSize = 12f
                setTextColor(Color.WHITE)
                typeface = ResourcesCompat.getFont(parent.context, R.font.ibm_plex_sans)
                gravity = Gravity.CENTER_HORIZONTAL
                maxLines = 2
                minLines = 2
                compoundDrawablePadding = padding
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (110f * Resources.getSystem().displayMetrics.density).toInt())
            })
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as IconViewHolder
            holder.itemView.apply {
                this as TextView
                val context: Context = context

                // The cell stays hidden until the load below finishes, so a recycled view does not
                // show the previous app.
                visibility = View.INVISIBLE
                setOnClickListener(AppPickerClickListener(this@AllAppsAdapter, this, position))
                // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so label
                // and icon loading stay off the main thread.
                GlobalScope.launch {
                    // The holder may have been rebound to another item meanwhile
                    if (holder.bindingAdapterPosition != position)
                        return@launch

                    val label = getAppInfo(position).getLabel(context)
                    var icon: Drawable? = getAppInfo(position).getIconDrawable(context, true)
                    if (icon is LayeredDrawable) {
                        // A LayeredDrawable is flattened into an iconSize bitmap through
                        // IconBitmaps.renderShaped.
                        val packedBitmap = IconBitmaps.renderShaped(AppContext.getInstance(), iconSize, icon)
                        icon = BitmapDrawable(packedBitmap)
                    }

                    // setCompoundDrawables uses the drawable's existing bounds, so without this
                    // the icon could draw at zero size.
                    icon?.setBounds(0, 0, iconSize, iconSize)
                    withContext(Dispatchers.Main) {
                        // Checked again because the view may have been rebound while the icon was
                        // loading.
                        if (holder.bindingAdapterPosition != position)
                            return@withContext

                        text = label
                        setCompoundDrawables(null, icon, null, null)
                        visibility = View.VISIBLE
                        alpha = 0f
                        animate().alpha(1f).setDuration(200).start()
                    }
                }
            }
        }

        companion object {
            @JvmStatic
            fun dispatchItemClick(adapter: AllAppsAdapter, textView: TextView, position: Int) {
                // The parent is null and the id is 0, so the listener can rely only on the
                // position; if no listener was set, the lateinit read throws.
                adapter.onClickListener.onItemClick(null, textView, position, 0L)
            }
        }

        fun getAppInfo(position: Int): app.icons.AppIconizable {
            return getItem(position)

        }
    }
}
