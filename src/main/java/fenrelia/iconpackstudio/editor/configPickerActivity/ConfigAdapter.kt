/*
 * Backs a grid of saved icon pack configurations, mixed with header and tutorial rows, as a
 * ListAdapter. Each AdapterItem reports a view type, which picks both the inflated layout in
 * onCreateViewHolder and the row width in getSpanSize. Saved cards load their IconPackConfig when
 * the item is built. On bind, a card renders a preview of the current iconizable in a background
 * coroutine with a shared IconMaker, then sets it on the main thread. Clicks go to the
 * OnItemClickListener given by setItemClickListener, and every shown title has "unsaved" swapped
 * for a localized string.
 */
package fenrelia.iconpackstudio.editor.configPickerActivity

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.icons.Iconizable
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.IconMaker
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.revanced.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * iconizable is what each card preview draws; setIconizable only swaps the field, so cards already
 * shown keep their old preview until they are bound again.
 */
class ConfigAdapter(private var iconizable: Iconizable) :
    ListAdapter<ConfigAdapter.AdapterItem, ConfigAdapter.ItemViewHolder>(DiffCallback()) {

    private var listener: OnItemClickListener? = null
    /**
     * Created lazily inside the render coroutine when still null, then reused by every later bind.
     */
    var iconMaker: IconMaker? = null

    abstract class AdapterItem(private val title: String) {
        abstract val viewType: Int

        fun getTitle(): String {
            return title
        }
    }

    class HeaderItem(title: String) : AdapterItem(title) {
        override val viewType: Int
            get() = TYPE_HEADER
    }

    class TutorialItem(title: String) : AdapterItem(title) {
        override val viewType: Int
            get() = TYPE_TUTORIAL
    }

    /**
     * The config is read from the repository in the constructor, on whatever thread builds the
     * item; any exception falls back to a default IconPackConfig, so a card still renders.
     */
    internal class SavedAdapterItem(info: SaveInfo) : AdapterItem(info.name) {
        var saveInfo: SaveInfo? = info
        override val viewType: Int
            get() {
                val info = saveInfo
                // A save with any flags gets the in-use layout; otherwise it gets the plain card.
                return if (info != null && info.hasFlags()) TYPE_CARD_IN_USE else TYPE_CARD
            }
        var config: IconPackConfig? = try {
            IconPacksRepository.getOrCreateSaveData(info, info.name)
                .getIconPackConfig()
        } catch (e: Exception) {
            IconPackConfig()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onLongClick(view: View)
    }

    /**
     * Header and tutorial positions yield null.
     */
    fun getSaveInfo(position: Int): SaveInfo? {
        val item = getAdapterItem(position)
        return if (item is SavedAdapterItem) {
            item.saveInfo
        } else null
    }

    /**
     * Meant for a grid span lookup: with spanCount 4, a header or tutorial takes all 4 columns
     * while each card takes 1.
     */
    fun getSpanSize(position: Int, spanCount: Int): Int {
        return when (getItemViewType(position)) {
            TYPE_TUTORIAL, TYPE_HEADER -> {
                spanCount
            }
            else -> {
                1
            }
        }
    }

    fun setIconizable(iconizable: Iconizable) {
        this.iconizable = iconizable
    }

    fun setItemClickListener(mItemListener: OnItemClickListener) {
        listener = mItemListener
    }

    private fun getAdapterItem(position: Int): AdapterItem? {
        return getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val ipItem = getItem(position)
        holder.bind(ipItem, iconizable)
        // The position passed is the one captured when this row was bound.
        holder.itemView.setOnClickListener { v -> listener?.onItemClick(v, position) }
        // Returns true to consume the long press only when a listener exists; otherwise false lets
        // the view fall back to default handling.
        holder.itemView.setOnLongClickListener { view ->
            if (listener != null) {

                holder.bindingAdapterPosition

                listener!!.onLongClick(view)
                true
            } else {
                false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            TYPE_CARD_IN_USE -> {
                val cardInUseView = LayoutInflater.from(parent.context).inflate(
                    R.layout.icon_card_in_use,
                    parent,
                    false
                )
                SavesCardViewHolder(cardInUseView)
            }
            TYPE_CARD -> {
                val cardView = LayoutInflater.from(parent.context).inflate(
                    R.layout.icon_card,
                    parent,
                    false
                )
                SavesCardViewHolder(cardView)
            }
            TYPE_HEADER -> {
                val headerView = LayoutInflater.from(parent.context).inflate(
                    R.layout.header,
                    parent,
                    false
                )
                HeaderViewHolder(headerView)
            }
            TYPE_TUTORIAL -> {
                val tutorial = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tutorial,
                    parent,
                    false
                )
                TutorialViewHolder(tutorial)
            }
            else -> {
                // Only the four TYPE_ values come from AdapterItem subclasses, so any other value
                // is rejected here.
                throw RuntimeException("Not implemented yet")
            }
        }
    }

    abstract inner class ItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        abstract fun bind(item: AdapterItem, iconizable: Iconizable)
    }

    inner class SavesCardViewHolder(view: View) : ItemViewHolder(view) {
        private val name: TextView
        val preview: ImageView
        private var options = view.findViewById<View>(R.id.more)
        private var renderJob: Job? = null

        override fun bind(item: AdapterItem, iconizable: Iconizable) {
            // Safe because this holder is only created for TYPE_CARD and TYPE_CARD_IN_USE, which
            // only SavedAdapterItem returns.
            item as SavedAdapterItem
            if (item.saveInfo!!.hasFlags()) {
                val c = itemView.context
                var flag: String? = null
                val isInHS = (getAdapterItem(bindingAdapterPosition) as SavedAdapterItem)
                    .saveInfo!!.isHomeScreenConfig
                val isInDrawer = (
                    getAdapterItem(bindingAdapterPosition) as
                        SavedAdapterItem
                    )
                    .saveInfo!!.isDrawerConfig
                val isExported = (
                    getAdapterItem(bindingAdapterPosition) as
                        SavedAdapterItem
                    )
                    .saveInfo!!.isExported()

                // Order sets priority: both placements give "everywhere", then home screen, then
                // app grid, then exported; with none set, flag stays null and clears the indicator
                // text.
                if (isInDrawer && isInHS) {
                    flag = c.getString(R.string.everywhere)
                } else if (isInHS) {
                    flag = c.getString(R.string.homescreen)
                } else if (isInDrawer) {
                    flag = c.getString(R.string.app_grid)
                } else if (isExported) {
                    flag = c.getString(R.string.exported)
                }
                // The safe call skips layouts that lack an indicator view.
                itemView.findViewById<TextView>(R.id.indicator)?.text = flag
            }
            name.text = replaceUnsavedLabel(this@ConfigAdapter, itemView.context, item.getTitle())
            // Clears the preview first so a recycled view never shows the previous card's icon
            // while the new one renders.
            preview.setImageDrawable(ColorDrawable(Color.TRANSPARENT))

            // Render the preview off the main thread, then post it back on the main dispatcher
            renderJob?.cancel()
            // GlobalScope.launch runs on Dispatchers.Default. Cancelling the earlier job above
            // means a reused holder does not receive an older card's bitmap, because withContext
            // checks for cancellation before posting.
            renderJob = GlobalScope.launch {
                val config = item.config!!
                if (iconMaker == null) {
                    iconMaker = IconMaker.getInstance(AppContext.getInstance())
                }
                // 72 dp converted to pixels, e.g. density 2.75 gives 198 px.
                val iconSize = (Resources.getSystem().displayMetrics.density * 72f).toInt()
                val previewBmp = iconMaker!!.generateIconForIconizable(0, iconizable, iconSize, config)
                val icon = BitmapDrawable(previewBmp)
                // ICON_SIZE uses the same 72 × density formula, so the bounds match the rendered
                // bitmap size.
                icon.setBounds(0, 0, ICON_SIZE, ICON_SIZE)
                withContext(Dispatchers.Main) {
                    preview.setImageDrawable(icon)
                }
            }
        }

        init {
            // The !! makes a missing ipName or preview view fail at holder creation, not at bind.
            name = view.findViewById<TextView>(R.id.ipName)!!
            preview = view.findViewById<ImageView>(R.id.preview)!!
        }
    }

    private inner class HeaderViewHolder(view: View) :
        ItemViewHolder(view) {
        /**
         * The header layout's root view must itself be a TextView, or this cast throws when the
         * holder is created.
         */
        private val title: TextView = view as TextView
        override fun bind(item: AdapterItem, iconizable: Iconizable) {
            title.text = replaceUnsavedLabel(this@ConfigAdapter, itemView.context, item.getTitle())
        }
    }

    private inner class TutorialViewHolder(view: View) : ItemViewHolder(view) {
        private val title: TextView = view as TextView
        override fun bind(item: AdapterItem, iconizable: Iconizable) {
            title.text = replaceUnsavedLabel(this@ConfigAdapter, itemView.context, item.getTitle())
        }
    }

    /**
     * Because areItemsTheSame always returns false, DiffUtil treats every submitted list as
     * removing all old rows and inserting all new ones, so each submission rebinds every row.
     */
    private class DiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
        override fun areItemsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ): Boolean {
            return false
        }

        override fun areContentsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ): Boolean {
            return oldItem.getTitle() == newItem.getTitle()
        }
    }

    companion object {
        /**
         * Computed once when the class loads, from the system display density.
         */
        private val ICON_SIZE: Int =
            (72 * Resources.getSystem().displayMetrics.density).toInt()
        /**
         * TYPE_HEADER is public, and the other three types stay private to the adapter.
         */
        const val TYPE_HEADER = 0
        private val TYPE_CARD = 1
        private val TYPE_CARD_IN_USE = 2
        private val TYPE_TUTORIAL = 3
        /**
         * Replaces every case-sensitive occurrence of the literal "unsaved", so "unsaved 2"
         * becomes the localized word followed by " 2".
         */
        private fun replaceUnsavedLabel(adapter: ConfigAdapter, context: Context, title: String): String =
            title.replace("unsaved", context.resources.getString(R.string.unsaved))
    }
}
