/*
 * A checkable button that draws itself as an outlined rounded rectangle and can be linked to
 * neighbouring buttons on either side. A linked side pushes its outline past the view edge, so the
 * canvas cuts off those rounded corners and adjacent buttons look like one segmented strip. When
 * checked, the button fills with the accent colour and squares off each half that faces a checked
 * neighbour, so runs of checked buttons merge. A listener set through this class is wrapped so
 * that every check change redraws this button and both neighbours before the caller's listener
 * runs.
 */
package fenrelia.customviews

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import fenrelia.iconpackstudio.revanced.R
import res.StyleableIds
import util.resources.dpToPxFloat
import util.resources.resolveThemeAttribute

class JoinableButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CompoundButton(context, attrs, defStyleAttr) {
    /**
     * The icon is multiplied by this colour; with white, the icon's colours come through
     * unchanged.
     */
    private var tint: Int = Color.WHITE
    private var bounds = RectF()
    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Converted to pixels once, at construction.
     */
    private val cornerRadius = dpToPxFloat(8f)
    private var icon: Drawable? = null
    /**
     * A non-null neighbour opens this side of the outline and lets the checked fill join it; it
     * can come from the layout attributes or be assigned in code.
     */
    var leftButton: JoinableButton? = null
    var rightButton: JoinableButton? = null

    init {
        isClickable = true


        // The neighbour ids are resolved through the hosting Activity, so when either attribute is
        // present the context has to be an Activity.
        val a = context.obtainStyledAttributes(attrs, StyleableIds.JoinableButton, defStyleAttr, 0)
        if (a.hasValue(R.styleable.JoinableButton_joinLeft)) {
            val id = a.getResourceId(R.styleable.JoinableButton_joinLeft, 0);
            leftButton = (context as Activity).findViewById<View>(id) as JoinableButton
        }

        if (a.hasValue(R.styleable.JoinableButton_joinRight)) {
            val id = a.getResourceId(R.styleable.JoinableButton_joinRight, 0);
            rightButton = (context as Activity).findViewById<View>(id) as JoinableButton
        }
        a.recycle()

        fillPaint.color = ContextCompat.getColor(context, R.color.colorAccent)

        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = resolveThemeAttribute(context, R.attr.colorSurfaceBorder)
        // The density is truncated to a whole pixel count, so a density of 2.625 gives a 2px
        // stroke; onDraw truncates the same way so the inset matches.
        strokePaint.strokeWidth = (Resources.getSystem().displayMetrics.density * 1f).toInt().toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        val strokeWidth = (1f * Resources.getSystem().displayMetrics.density).toInt()
        // The rect is inset by the stroke width so the outline stays inside the view: with density
        // 2 on a 100x40 canvas, bounds become (2, 2, 98, 38).
        bounds.set(strokeWidth.toFloat(), strokeWidth.toFloat(), (canvas.width - strokeWidth).toFloat(),
            (canvas.height - strokeWidth).toFloat())

        if(leftButton != null) {
            // With a left neighbour the left edge moves to -100 in that example, so the left
            // corners fall outside the visible area.
            bounds.set(-canvas.width.toFloat(), strokeWidth.toFloat(), bounds.right,
                    (canvas.height - strokeWidth).toFloat())
        }
        if (rightButton != null) {
            // With a right neighbour the right edge moves to 200, hiding the right corners; with
            // both neighbours only the top and bottom lines remain.
            bounds.set(bounds.left, strokeWidth.toFloat(), (canvas.width*2f),
                    (canvas.height - strokeWidth).toFloat())
        }
        // The outline is drawn first, so the checked fill below paints over it.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)

        if (isChecked) {
            // The fill uses the full canvas with no stroke inset, so checked neighbours touch edge
            // to edge.
            bounds.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())


            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
            leftButton?.let {
                // A plain rect over the left half replaces the rounded left corners only when the
                // left neighbour is also checked.
                if (it.isChecked) {
                    canvas.drawRect(
                            RectF(bounds.left, bounds.top, bounds.centerX(), bounds.bottom),
                            fillPaint
                    )
                }
            }
            rightButton?.let {
                if (it.isChecked) {
                    canvas.drawRect(
                            RectF(bounds.centerX(), bounds.top, bounds.right, bounds.bottom),
                            fillPaint
                    )
                }
            }
        }
        icon?.let { drawable ->
            val iconSize = (24f * Resources.getSystem().displayMetrics.density).toInt()
            drawable.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
            // The icon is centred at 24dp, which is 48px at density 2 and 24px at density 1.
            drawable.setBounds((width - iconSize) / 2,
                (height - iconSize) / 2,
                (width + iconSize) / 2,
                (height + iconSize) / 2)
            drawable.draw(canvas)
        }
    }

    fun setIconResource(resId: Int) {
        icon = ContextCompat.getDrawable(context, resId)
    }

    override fun callOnClick(): Boolean {
        return super.callOnClick()
    }

    override fun setOnCheckedChangeListener(l: OnCheckedChangeListener?) {
        // The wrapper is installed even when l is null, so neighbour redraws happen once this
        // method has been called. Before any call, neighbours are not redrawn by this class.
        val joinableListener = OnCheckedChangeListener { buttonView, isChecked ->
            notifyCheckedChanged(this, l, buttonView, isChecked)
        }
        super.setOnCheckedChangeListener(joinableListener)
    }

    companion object {
        fun notifyCheckedChanged(
                button: JoinableButton,
                listener: OnCheckedChangeListener?,
                buttonView: CompoundButton,
                isChecked: Boolean
        ) {
            // The neighbours are invalidated because their squared-off halves depend on this
            // button's isChecked.
            button.leftButton?.invalidate()
            button.rightButton?.invalidate()
            button.invalidate()
            listener?.onCheckedChanged(buttonView, isChecked)
        }
    }
}
