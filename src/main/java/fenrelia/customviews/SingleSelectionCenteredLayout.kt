/*
 * Shows a horizontally scrolling row of single-selection items centered inside a frame. The init
 * block builds a RecyclerView with its own adapter. The adapter binds each SingleSelectionItem
 * into a selectable_item view, loads its icon in a coroutine, and marks the view whose key equals
 * the stored selection. A click goes through the companion onItemClick, which records the key,
 * rebinds every row so only one shows as selected, and then reports the key to the listener.
 */
package fenrelia.customviews

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconItemBaseBinding
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SingleSelectionCenteredLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    init {
        // Eight density-independent pixels converted to raw pixels using the system display
        // metrics; at density 2.0 this is 16f, which gives 8 px of left and right padding and 16
        // px of top and bottom padding.
        val paddingD = 8f * Resources.getSystem().displayMetrics.density
        val paddingI = paddingD.toInt()
        val adapter = SingleSelectionItemAdapter()

        val l = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setPadding(paddingI / 2, paddingI, paddingI / 2, paddingI)
            this.adapter = adapter
        }

        addView(
            l, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Wrap-content size with centre gravity keeps a short row in the middle of the
                // frame rather than at its start.
                gravity = Gravity.CENTER
            }
        )
    }

    class SingleSelectionItemAdapter :
        ListAdapter<SingleSelectionItem, SelectableViewHolder>(object :
            DiffUtil.ItemCallback<SingleSelectionItem>() {
            override fun areItemsTheSame(
                oldItem: SingleSelectionItem,
                newItem: SingleSelectionItem
            ): Boolean = true

            override fun areContentsTheSame(
                oldItem: SingleSelectionItem,
                newItem: SingleSelectionItem
            ): Boolean = (oldItem.key == newItem.key)
        }) {

        // Key of the selected item; it starts at 0, so an item whose key is 0 appears selected
        // before any click.
        private var selectedKey = 0

        // Must be assigned before any row is clicked, because onItemClick calls it
        // unconditionally.
        lateinit var onItemSelectedListener: SingleSelectionItem.SelectionListener

        /**
         * Inflates the selectable item layout and wraps its binding in a ViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
            val binding: IconItemBaseBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.selectable_item, parent, false
            )

            return SelectableViewHolder(binding)
        }

        /**
         * Binds the item at [position]: the icon is loaded asynchronously, the label is shown
         * only when set, and the view is marked selected when its key matches the selection.
         */
        override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
            val item = getItem(position)
            val binding = holder.binding

            if (item.hasContent()) {
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }

            // Cancelling the job left from an earlier bind of this recycled holder, and checking
            // isActive before setting the image, stops a slower earlier load from overwriting the
            // icon of the item now shown.
            holder.iconJob?.cancel()
            holder.iconJob = GlobalScope.launch {
                val context = holder.binding.root.context
                item.getDrawable(context).also {
                    withContext(Dispatchers.Main) {
                        if (isActive) binding.icon.setImageDrawable(it)
                    }
                }
            }

            if (item.textResId != 0) {
                binding.label.setText(item.textResId)
                binding.label.visibility = View.VISIBLE
            } else {
                binding.label.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                SingleSelectionCenteredLayout.SingleSelectionItemAdapter.onItemClick(
                    this,
                    item
                )
            }
            // Compared on every bind, so after notifyDataSetChanged only the row matching the new
            // key stays selected.
            binding.root.isSelected = item.key == selectedKey
        }

        companion object {
            @JvmStatic
            fun onItemClick(
                myListAdapter: SingleSelectionItemAdapter,
                item: SingleSelectionItem
            ) {
                // The key is stored before the full rebind so the redraw reflects it, and the
                // listener is told last, after the views already show the new choice.
                myListAdapter.selectedKey = item.key
                myListAdapter.notifyDataSetChanged()
                myListAdapter.onItemSelectedListener.onItemSelected(item.key)
            }
        }
    }

    class SelectableViewHolder(val binding: IconItemBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Icon load started by the latest bind of this holder, kept so that the next bind can
         * cancel it.
         */
        var iconJob: Job? = null
    }
}
