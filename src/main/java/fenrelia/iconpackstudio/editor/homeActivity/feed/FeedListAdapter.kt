/*
 * Binds a mixed feed list to a RecyclerView. getItemViewType maps each item class to a number,
 * onCreateViewHolder inflates the layout for that number, and onBindViewHolder fills the holder by
 * checking the holder or binding type and then the item type. Feed cards draw a preview
 * background, load their preview and author pictures through Picasso, and route taps to
 * onItemSelectedListener. The purchased flag is read from the purchase repository at construction
 * and in updatePurchaseState, and is handed to every card as it is bound. onViewRecycled cancels
 * pending image loads and unbinds the holder.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ErrorStateBinding
import app.databinding.FeedItemBinding
import app.databinding.TextViewBinding
import app.databinding.ItemBindingBase
import recyclerviews.BindingViewHolder
import com.squareup.picasso.Picasso
import feedui.CardViewHolder
import feedui.ErrorFeedItem
import feedui.FeedItem
import feedui.HeaderFeedItem
import feedui.LoadingFeedItem
import feedui.PlaceholderFeedItem
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository
import fenrelia.iconpackstudio.revanced.R

class FeedListAdapter constructor(
    private val picasso: Picasso,
) : ListAdapter<FeedItem, BindingViewHolder<*>>(FeedDiffCallback()) {

    /**
     * Callbacks for taps on feed items; the adapter invokes them only from the click listeners it
     * attaches while binding.
     */
    interface OnFeedItemSelectedListener {
        fun onItemClicked(item: FeedItem)
        fun onProfileClicked(item: FeedItemModel)
        fun onFirstAuthorClicked(item: FeedItemModel)
        fun onProLabelClicked(item: FeedItemModel)
    }

    /**
     * Must be set before the user taps any bound view. It is read only inside the click listeners,
     * so an unset value fails at the first tap rather than at bind time.
     */
    lateinit var onItemSelectedListener: OnFeedItemSelectedListener
    /**
     * Passed to each card's binding as its selected state; cards already on screen keep the old
     * value until they are bound again.
     */
    private var purchased = false

    init {
        // Stable ids come from getItemId, so each item's id has to be unique within the submitted
        // list.
        setHasStableIds(true)
        updatePurchaseState()
        stateRestorationPolicy = StateRestorationPolicy.ALLOW
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val b = holder.binding
        if (holder is CardViewHolder) {
            val item = getItem(position)
            if (item is FeedItemModel) {
                // A Base64 background takes priority over the plain previewColor. Both paths
                // install the same cardBackground on previewImage and give it the themed border
                // stroke.
                if (item.previewBackground != null) {
                    // Draw user preview!
                    val decodedByte: ByteArray =
                        Base64.decode(item.previewBackground, Base64.DEFAULT)
                    val customBackground: Bitmap =
                        BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                    holder.binding.previewImage.background = holder.cardBackground
                    holder.cardBackground.setBitmap(customBackground)
                    // Resolves the border color from the current theme. With resolveRefs true, a
                    // color reference is followed to its final value, which ends up in
                    // typedValue.data.
                    val typedValue = TypedValue()
                    holder.itemView.context.theme.resolveAttribute(
                        R.attr.colorSurfaceBorder,
                        typedValue,
                        true
                    )
                    holder.cardBackground.setStrokeColor(typedValue.data)
                } else {
                    holder.binding.previewImage.background = holder.cardBackground
                    holder.cardBackground.setFillColor(item.previewColor)
                    val typedValue = TypedValue()
                    holder.itemView.context.theme.resolveAttribute(
                        R.attr.colorSurfaceBorder,
                        typedValue,
                        true
                    )
                    holder.cardBackground.setStrokeColor(typedValue.data)
                }
                // Picasso loads these asynchronously, and onViewRecycled cancels both requests if
                // the holder is reused before they finish.
                picasso.load(item.previewUrl).into(holder.binding.previewImage)
                picasso.load(item.author.profilePicUrl).into(holder.binding.thumbnailImage)
                // Data binding applies these values lazily; executePendingBindings below forces
                // them now, so the card shows this item before it is drawn.
                holder.binding.setFeedItem(item)
                holder.binding.setSelected(purchased)
                holder.binding.previewImage.setOnClickListener {
                    onItemSelectedListener.onItemClicked(item)
                }
                holder.binding.countText.setOnClickListener {
                    onItemSelectedListener.onProfileClicked(item)
                }
                // dividerView is the author click area.
                holder.binding.dividerView.setOnClickListener {
                    onItemSelectedListener.onProfileClicked(item)
                }
                holder.binding.subtitleText.setOnClickListener {
                    onItemSelectedListener.onProfileClicked(item)
                }
                // The design credit (subtitleText) opens the first author.
                holder.binding.subtitleText.setOnClickListener {
                    onItemSelectedListener.onFirstAuthorClicked(item)
                }

                holder.binding.executePendingBindings()
            }
        } else if (b is ErrorStateBinding) {
            val item = getItem(position)
            if (item is ErrorFeedItem) {
                b.onRetryClicked()
                b.retryButton.setOnClickListener {
                    onItemSelectedListener.onItemClicked(item)
                }
            }
        } else if (b is TextViewBinding) {
            val item = getItem(position)
            if (item is HeaderFeedItem) {
                b.titleText.text = item.label
                b.executePendingBindings()
            }
        } else if (b is ItemBindingBase) {
            val item = getItem(position)
            if (item is PlaceholderFeedItem) {
                b.setItem(item)
            }
            b.executePendingBindings()
        }
    }

    /**
     * The numbers here must match those returned by getItemViewType. Only type 3 builds a
     * CardViewHolder, which is the only holder onBindViewHolder draws a card into.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return when (viewType) {
            1 -> {
                val b: ViewDataBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.feed_item_loading,
                        parent,
                        false
                    )
                BindingViewHolder<ViewDataBinding>(b)
            }
            2 -> {
                val b: ViewDataBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.feed_item_error,
                        parent,
                        false
                    )
                BindingViewHolder<ViewDataBinding>(b)
            }
            3 -> {
                val b: FeedItemBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.feed_item_card,
                        parent,
                        false
                    )
                CardViewHolder(b)
            }
            4 -> {
                val b: ViewDataBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.feed_item_header,
                        parent,
                        false
                    )
                BindingViewHolder<ViewDataBinding>(b)
            }
            5 -> {
                val b: ViewDataBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.feed_item_placeholder,
                        parent,
                        false
                    )
                BindingViewHolder<ViewDataBinding>(b)
            }

            else -> {
                // Reached for view type 0, which getItemViewType returns for any item class it
                // does not list.
                throw RuntimeException("Invalid viewType $viewType")
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FeedItemModel -> {
                3
            }
            is LoadingFeedItem -> {
                1
            }
            is ErrorFeedItem -> {
                2
            }
            is HeaderFeedItem -> {
                4
            }
            is PlaceholderFeedItem -> {
                5
            }
            else -> {
                0
            }
        }
    }

    /**
     *  This is called when a ViewHolder is unbound from the RecyclerView. We use it to
     * clear any references to Views that are no longer visible.
     * Implementing this method is optional, but highly recommended if you hold
     * any references to a particular View, such as ImageViews for images.
     */
    override fun onViewRecycled(holder: BindingViewHolder<*>) {
        val b = holder.binding
        if (b is FeedItemBinding) {
            // Only card bindings hold Picasso targets; every other binding is just unbound.
            picasso.cancelRequest(b.previewImage)
            picasso.cancelRequest(b.thumbnailImage)
        }
        b.unbind()
    }

    /**
     * Re-reads the unlock state. Visible cards reflect the new value only after they are rebound,
     * for example after the adapter is notified of a change.
     */
    fun updatePurchaseState() {
        purchased = IPSPurchaseRepository.isUnlocked(AppContext.getInstance())
    }

}
