/*
 * Shows a horizontal, scrollable row of color circles and reports the color the user taps. The
 * layout inflates its own child views, gives the RecyclerView a ColorAdapter and spaces the items
 * with SpacingDecoration. setColors supplies the list, a default selection and the listener, and
 * it must run before any tap because the listener is lateinit. Each bind makes a
 * SelectionCircleDrawable whose ring shows whether its color equals the adapter's selected color.
 * A tap goes through onItemClick, which stores the color, rebinds the items and calls the
 * listener, while onLayout keeps the whole view registered as a system gesture exclusion area.
 */
package fenrelia.customviews

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fenrelia.iconpackstudio.revanced.R

import java.util.LinkedList

import util.resources.resolveThemeAttribute

class UploadColorSelectionLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int = 0) :
    LinearLayout(context, attrs, defStyleAttrs) {

    private val adapter = ColorAdapter()
    private val bounds = Rect()
    // Wraps the same Rect object as bounds, so the bounds.set call in onLayout changes what this
    // list reports without building a new list.
    private val exclusionRects = listOf(bounds)

    /**
     * Draws a filled color circle with a border that changes when the item is selected
     */
    class SelectionCircleDrawable(context: Context, color: Int) : Drawable() {
        // A 16dp radius gives a 32dp circle, the same size as each item view made in
        // onCreateViewHolder; at density 2.0 that is a 32px radius inside a 64px square.
        private val radius = 16 * Resources.getSystem().displayMetrics.density
        private val borderWidth = 1f * Resources.getSystem().displayMetrics.density
        private val selectedBorderWidth = 2f * Resources.getSystem().displayMetrics.density
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val selectedBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var selected = false

        init {

            fillPaint.color = color
            borderPaint.style = Paint.Style.STROKE
            borderPaint.color = resolveThemeAttribute(context, R.attr.colorSurfaceBorder)
            borderPaint.strokeWidth = borderWidth

            selectedBorderPaint.style = Paint.Style.STROKE
            selectedBorderPaint.color = resolveThemeAttribute(context, R.attr.colorSecondary)
            selectedBorderPaint.strokeWidth = selectedBorderWidth
        }

        /**
         * Sets whether the corresponding item is selected or not
         */
        fun setSelected(selected: Boolean) {
            this.selected = selected
            invalidateSelf()
        }

        override fun draw(canvas: Canvas) {
            if (!selected) {
                canvas.drawCircle(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    radius,
                    fillPaint
                )
                // A stroke is centred on its path, so insetting by half its width makes the ring
                // end exactly at the fill's edge: at density 2.0 the 2px border sits on a 31px
                // circle and covers 30px to 32px.
                canvas.drawCircle(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    radius - borderWidth / 2,
                    borderPaint
                )
            } else {
                canvas.drawCircle(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    radius,
                    fillPaint
                )
                // Same inset with the thicker stroke: at density 2.0 the 4px ring is drawn on a
                // 30px circle and covers 28px to 32px.
                canvas.drawCircle(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    radius - selectedBorderWidth / 2,
                    selectedBorderPaint
                )
            }
        }

        override fun setAlpha(alpha: Int) = TODO("Not yet implemented")

        override fun setColorFilter(colorFilter: ColorFilter?) = TODO("Not yet implemented")

        @Suppress("DEPRECATION")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }

    // Adds horizontal spacing after each color item
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item, the last one included, gets a 12dp gap on its right; at density 2.0 that
            // is 24px.
            outRect.right = (12 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    /**
     * Interface used to pass color selection to the parent view
     */
    interface OnColorSelectedListener {
        /**
         * Called when a color is selected
         * @param color The selected color
         */
        fun onColorSelected(color: Int)
    }

    enum class Format { FORMAT_DEFAULT }


    class ColorViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)

    class ColorAdapter : ListAdapter<Int, ColorViewHolder>(object : DiffUtil.ItemCallback<Int>() {
        /**
         * Any two values count as the same item, so DiffUtil pairs old and new entries by
         * position, and areContentsTheSame decides which positions are rebound.
         */
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
            return true
        }

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }
    }) {
        // Used to notify when a color item is clicked
        lateinit var onItemSelectedListener: OnColorSelectedListener

        // Used to set a default color selected item
        private var selectedColor = 0

        private val format = Format.FORMAT_DEFAULT


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {

            val context = parent.context
            val view = ImageView(context)

            val widthPixels = (32 * Resources.getSystem().displayMetrics.density).toInt()
            view.layoutParams = AbsListView.LayoutParams(widthPixels, widthPixels)

            return ColorViewHolder(view)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {

            val item = getItem(position)

            // We create the drawable that constitutes the color circle
            val context = holder.itemView.context
            // A new drawable for each bind keeps selection state from carrying over when a
            // recycled view shows another color.
            val drawable = SelectionCircleDrawable(context, item)

            // We bind it to the corresponding value
            (holder.itemView as ImageView).setImageDrawable(drawable)

            // Here we register the click behaviour
            holder.itemView.setOnClickListener {
                onItemClick(this, item)
            }

            // Mirror the selection state on the view for accessibility
            holder.itemView.isSelected = item == selectedColor

            // Uses the same comparison as the view's selected flag; if the list holds duplicate
            // colors, every matching circle shows the selected ring.
            drawable.setSelected(item == selectedColor)
        }

        /**
         * We define a default value to automatically select it
         */
        fun setDefaultColor(color: Int) {
            // Only stores the value and does not notify the adapter; items pick it up the next
            // time they are bound.
            selectedColor = color
        }

        companion object {
            @JvmStatic
            fun onItemClick(adapter: ColorAdapter, item: Int) {
                // Order matters: the choice is stored first, then notifyDataSetChanged rebinds the
                // items so the ring moves to the new color, and only then is the listener told.
                adapter.selectedColor = item
                adapter.notifyDataSetChanged()
                adapter.onItemSelectedListener.onColorSelected(item)
            }
        }
    }

    /**
     * Sets the color array to display
     */
    fun setColors(colors: LinkedList<Int>, listener: OnColorSelectedListener) {
        // The new list is diffed against the previous one, then the fixed default color and the
        // listener are set; the listener has to be in place before the first tap.
        adapter.submitList(colors)
        adapter.setDefaultColor(-15526373)
        adapter.onItemSelectedListener = listener
    }

    init {
        orientation = VERTICAL

        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the recyclerView and title ids must exist in it for the lookups below.
        LayoutInflater.from(context).inflate(R.layout.upload_color_selection_layout, this)
        val root = findViewById<RecyclerView>(R.id.recyclerView)

        root.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        root.adapter = adapter
        root.addItemDecoration(SpacingDecoration())

        // Hide the layout's title
        findViewById<TextView>(R.id.title).visibility = GONE

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Exclusion rects use the view's own coordinates, so the origin is 0,0 and the size
        // follows each layout pass; swipes that start over the list then reach it instead of the
        // system gestures.
        bounds.set(0, 0, width, height)
        ViewCompat.setSystemGestureExclusionRects(this, exclusionRects)
    }
}
