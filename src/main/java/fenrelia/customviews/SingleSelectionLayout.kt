/*
 * Shows a horizontal strip of selectable icon-and-label items, with an optional title and help
 * button above it. The init block inflates the binding into this layout and sets up the list with
 * a horizontal LinearLayoutManager, the adapter and a spacing decoration. The adapter owns all
 * state: the selected key, the item format and the selection listener. The layout's setters only
 * forward to it. A click on an item whose hasNoLabel() is true makes that item's key the
 * selection, rebinds every row and reports the key to the listener. Other items show their label
 * in a toast. Icons load in a coroutine and are applied only if the row still shows the same item.
 */
package fenrelia.customviews

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconLabelBaseBinding
import app.databinding.IconLabelBaseBinding2
import app.databinding.IconTextBaseBinding
import app.databinding.SingleSelectionBinding
import app.databinding.SquareIconLabelBaseBinding
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class SingleSelectionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds selectedId, format and onItemSelectedListener, so every selection rule lives in the
     * adapter and not in this layout.
     */
    private val adapter = SingleSelectionItemAdapter()
    private lateinit var binding: SingleSelectionBinding
    private val recyclerView: RecyclerView
    private val titleView: TextView
    private val exclusionRect = Rect()
    /**
     * Wraps the same Rect instance, so the updates made in onLayout change this list's contents
     * without allocating a new list.
     */
    private val exclusionRects = listOf(exclusionRect)

    enum class Format {
        FORMAT_DEFAULT, FORMAT_LARGE, FORMAT_LONG, FORMAT_VERY_LARGE
    }

    init {
        // Passing this as the parent attaches the inflated views directly to this layout, which
        // lets the findViewById calls below find them.
        binding = SingleSelectionBinding.inflate(LayoutInflater.from(context), this)
        recyclerView = findViewById(R.id.recyclerView)
        titleView = findViewById(R.id.title)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ItemSpacingDecoration())
        // The title stays hidden until setTitle gets a positive resource id.
        titleView.visibility = GONE
    }

    fun setTitle(titleId: Int) {
        // Any id of 0 or less counts as no title: the text is cleared and the view hidden again.
        if (titleId > 0) {
            titleView.setText(titleId)
            titleView.visibility = VISIBLE
        } else {
            titleView.text = ""
            titleView.visibility = GONE
        }
    }

    /**
     * Format is read only in onCreateViewHolder, so it should be set before items are submitted.
     * Holders that already exist keep their old layout.
     */
    fun setFormat(format: Format) {
        adapter.format = format
    }

    fun setPreviewIcon(uri: Uri) {
        // Each call replaces the previous click listener. The button opens the uri through
        // ACTION_VIEW.
        binding.helpButton.setOnClickListener { context.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        binding.helpButton.visibility = VISIBLE
    }

    /**
     * Does not set onItemSelectedListener, so a click only moves the highlight unless setItems
     * installed a listener earlier.
     */
    fun setItemsWithSelection(selectedId: Int, options: LinkedList<SingleSelectionItem>) {
        adapter.selectedId = selectedId
        adapter.submitList(options)
    }

    fun refresh() {
        // Marks key 1 as selected and submits the adapter's current list again.
        adapter.selectedId = 1
        adapter.submitList(adapter.currentList)
    }

    fun setItems(items: List<SingleSelectionItem>, selectedId: Int, onItemSelectedListener: SingleSelectionItem.SelectionListener) {
        // submitList diffs the list asynchronously, so rows bound afterwards read the selectedId
        // assigned on the next line.
        adapter.submitList(items)
        adapter.selectedId = selectedId
        adapter.onItemSelectedListener = onItemSelectedListener
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Stays NO_POSITION when no key matches, so no scroll is requested.
        var selectedItemPosition = RecyclerView.NO_POSITION
        var position = 0
        // A linear search for the first item whose key equals selectedId. For keys [3, 7, 9] and
        // selectedId 7, the result is position 1. With duplicate keys, the first match wins.
        while (position < items.size) {
            val item = items[position]
            if (item.key == adapter.selectedId) {
                selectedItemPosition = position
                break
            }
            position++
        }

        layoutManager.scrollToPosition(selectedItemPosition)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Runs after every layout pass, so the exclusion rect always matches the current size.
        super.onLayout(changed, left, top, right, bottom)
        // Excludes the whole view from system gesture navigation
        exclusionRect.set(0, 0, width, height)
        ViewCompat.setSystemGestureExclusionRects(this, exclusionRects)
    }

    internal class LargeViewHolder(private val binding: IconTextBaseBinding) : BaseViewHolder(binding.root) {
        override val iconView: ImageView
            get() = binding.icon
        override val labelView: TextView
            get() = binding.label
    }

    /**
     * Gives the adapter one icon view and one label view to bind, whichever of the four layouts
     * was inflated.
     */
    internal abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract val iconView: ImageView
        abstract val labelView: TextView
    }

    /**
     * areItemsTheSame returns false for every pair, so DiffUtil never matches an old item to a new
     * one. It then treats each change as removals and insertions, and areContentsTheSame is not
     * consulted.
     */
    internal class SingleSelectionItemAdapter : ListAdapter<SingleSelectionItem, BaseViewHolder>(object : DiffUtil.ItemCallback<SingleSelectionItem>() {
        override fun areItemsTheSame(oldItem: SingleSelectionItem, newItem: SingleSelectionItem): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: SingleSelectionItem, newItem: SingleSelectionItem): Boolean {
            return oldItem.key == newItem.key
        }
    }) {
        var selectedId = 0
        var format = Format.FORMAT_DEFAULT
        lateinit var onItemSelectedListener: SingleSelectionItem.SelectionListener

        init {
            // Stable ids come from getItemId (the item key as a Long), which expects each key to
            // appear only once in the list.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            return getItem(position).key.toLong()
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val item = getItem(position)
            // Items without content hide their icon, but the drawable is still loaded below.
            val hasContent = item.hasContent()
            if (hasContent) {
                holder.iconView.visibility = View.VISIBLE
            } else {
                holder.iconView.visibility = View.GONE
            }
            // The tag records which item this holder currently shows. When the holder is rebound
            // for another item, a load still in flight fails the identity check and is dropped.
            holder.iconView.tag = item
            // Without a dispatcher argument, GlobalScope.launch runs getDrawable on
            // Dispatchers.Default. Only the setImageDrawable call switches to the main thread.
            GlobalScope.launch {
                val drawable = item.getDrawable(holder.itemView.context)
                withContext(Dispatchers.Main) {
                    if (holder.iconView.tag === item) holder.iconView.setImageDrawable(drawable)
                }
            }
            // A textResId of 0 means the item has no label text, so the label view is hidden.
            if (item.textResId != 0) {
                holder.labelView.setText(item.textResId)
                holder.labelView.visibility = View.VISIBLE
            } else {
                holder.labelView.visibility = View.GONE
            }
            holder.itemView.setOnClickListener { onItemClicked(item, this, holder) }
            // Drives the selected state of the item layout, which is where the highlight for
            // selectedId comes from.
            holder.itemView.isSelected = item.key == selectedId
            // Items with hasNoLabel() are drawn fully opaque. All others are dimmed to 0.25, and
            // those are the items that show a toast instead of being selected.
            val alpha = if (item.hasNoLabel()) 1f else 0.25f
            holder.labelView.alpha = alpha
            holder.iconView.alpha = alpha
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val context = parent.context
            // There is only one view type, so the holder class and layout are chosen purely by the
            // adapter's current format.
            return when (format) {
                Format.FORMAT_DEFAULT -> DefaultViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.selectable_item_default,
                        parent, false
                    )
                )

                Format.FORMAT_LARGE -> LargeViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.selectable_item_large,
                        parent, false
                    )
                )

                Format.FORMAT_LONG -> LongViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.selectable_item_long,
                        parent, false
                    )
                )

                Format.FORMAT_VERY_LARGE -> VeryLargeViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.selectable_item_very_large,
                        parent, false
                    )
                )
            }
        }

        companion object {
            @JvmStatic
            fun onItemClicked(item: SingleSelectionItem, adapter: SingleSelectionItemAdapter, holder: BaseViewHolder) {
                // Only items with hasNoLabel() can become the selection.
                if (item.hasNoLabel()) {
                    adapter.selectedId = item.key
                    // Rebinds every row so both the old and the new selection update their
                    // selected state.
                    adapter.notifyDataSetChanged()
                    // The listener is lateinit and only setItems assigns it. This check avoids an
                    // UninitializedPropertyAccessException after setItemsWithSelection is used
                    // alone.
                    if (adapter::onItemSelectedListener.isInitialized) {
                        adapter.onItemSelectedListener.onItemSelected(item.key)
                    }
                } else {
                    Toast.makeText(holder.itemView.context, item.label, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    internal class VeryLargeViewHolder(private val binding: SquareIconLabelBaseBinding) : BaseViewHolder(binding.root) {
        override val iconView: ImageView
            get() = binding.icon
        override val labelView: TextView
            get() = binding.label
    }


    internal class DefaultViewHolder(private val binding: IconLabelBaseBinding) : BaseViewHolder(binding.root) {
        override val iconView: ImageView
            get() = binding.icon
        override val labelView: TextView
            get() = binding.label
    }

    internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Adds a 12dp gap to the right of every item, including the last one. The size comes
            // from the system display density rather than this view's resources.
            outRect.right = (12 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    internal class LongViewHolder(private val binding: IconLabelBaseBinding2) : BaseViewHolder(binding.root) {
        override val iconView: ImageView
            get() = binding.icon
        override val labelView: TextView
            get() = binding.label
    }
}
