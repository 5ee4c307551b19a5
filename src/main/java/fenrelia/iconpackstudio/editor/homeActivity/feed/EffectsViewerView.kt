/*
 * Shows a horizontal strip of effects, each built from a label and an icon, and stays hidden until
 * the first list arrives. The constructor inflates the layout into this view, wires a horizontal
 * RecyclerView to an EffectsAdapter with a spacing decoration, and starts out GONE. showEffects
 * submits the list, shows or hides the hint area, and fades the view in the first time it is
 * called. The adapter binds each EffectInfo into a data-bound item layout through
 * BindingViewHolder.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EffectViewerBinding
import fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.revanced.R
import recyclerviews.BindingViewHolder

class EffectsViewerView @JvmOverloads constructor(
   context: Context, attributeSet: AttributeSet?, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
   private val adapter = EffectsAdapter()

   init {
      val density = Resources.getSystem().displayMetrics.density
      orientation = VERTICAL

      // Passing this as the root attaches the inflated children directly to the LinearLayout.
      val v = LayoutInflater.from(context).inflate(R.layout.effect_viewer_layout, this)
      v.findViewById<RecyclerView>(R.id.recyclerView)!!.run {
         layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
         // The qualifier is needed because inside run, a bare adapter would refer to the
         // RecyclerView's own property.
         adapter = this@EffectsViewerView.adapter
         addItemDecoration(SpacingItemDecoration())
      }

      v.findViewById<TextView>(R.id.title)

      visibility = GONE
   }

   class SpacingItemDecoration : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
         // Sets a 12 dp right gap, converted using the system density; at density 3.0 that is 36
         // px. Only the right edge is set, so the last item also gets a trailing gap.
         outRect.right = (12 * Resources.getSystem().displayMetrics.density).toInt()
      }
   }

   data class EffectInfo(
      @StringRes
      val label: Int,
      @DrawableRes
      val icon: Int,
      val isPro : Boolean
   )

   fun showEffects(effects: List<EffectInfo>, isPro: Boolean) {
      adapter.submitList(effects)

      /**
       * When isPro is true, the hint offers an unlock action that opens the paywall. Otherwise the
       * hint is hidden. The !! throws if the layout has no hintArea.
       */
      findViewById<HomeHintArea>(R.id.hintArea)!!.let { hA ->
         if (isPro) {
            hA.showHint(R.string.proRequired, R.string.unlock) {
               context.startActivity(
                  PaywallActivity.intent(context, "FeedItem")
               )
            }
         } else {
            hA.hide()
         }
      }

      /**
       * Fades in only on the first call. Alpha is set to 0 before the view becomes visible, so it
       * does not flash at full opacity. Later calls just replace the list.
       */
      if (visibility == GONE) {
         alpha = 0f
         animate().alpha(1f).setDuration(300).start()
         visibility = VISIBLE
      }
   }

   class EffectsAdapter :
      ListAdapter<EffectInfo, RecyclerView.ViewHolder>(object :
         DiffUtil.ItemCallback<EffectInfo>() {
         override fun areContentsTheSame(oldItem: EffectInfo, newItem: EffectInfo): Boolean {
            // Items match only when every field is equal, so a matched pair already has identical
            // contents and true is consistent.
            return true
         }

         override fun areItemsTheSame(oldItem: EffectInfo, newItem: EffectInfo): Boolean {
            return oldItem == newItem
         }
      }) {

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         // attachToRoot is false because the RecyclerView attaches item views itself.
         val binding: EffectViewerBinding =
            DataBindingUtil.inflate(
               LayoutInflater.from(parent.context),
               R.layout.effect_item_layout,
               parent,
               false,
               null
            )
         return BindingViewHolder<EffectViewerBinding>(binding)
      }

      override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         val item: EffectInfo = getItem(position)
         // This cast holds because onCreateViewHolder always wraps an EffectViewerBinding in a
         // BindingViewHolder.
         val binding = (holder as BindingViewHolder<*>).binding as EffectViewerBinding
         binding.setItem(item)
      }
   }
}
