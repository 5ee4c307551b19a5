/*
 * A slider row inflated through data binding, with an icon, a label, a value text, a custom seek
 * bar and an optional slot on the right. bind and setup load a PercentProperty's start percent
 * into the bar and the value text. setup also installs a listener that writes every reported
 * progress back to the property, asks for a preview update on each change, and reports a config
 * change when the touch ends. An optional restore button in the side slot animates the bar to the
 * model's end percent. It is dimmed and disabled while the progress equals that value and is
 * re-enabled when a new touch starts.
 */
package fenrelia.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.iconpack.editorglue.ConfigChangeListener
import app.iconpack.editorglue.PercentProperty
import app.databinding.SliderBinding
import fenrelia.customviews.CustomSeekBar.SeekListener
import fenrelia.iconpackstudio.revanced.R
import util.resources.resolveThemeAttribute

class SeekBarWithIconAndSideButton : ConstraintLayout {
    /**
     * Holds the inflated layout; labelText shows the numeric progress and valueText shows the
     * row's caption.
     */
    private val binding: SliderBinding
    private var seekBar: CustomSeekBar? = null
    private var restoreButton: ImageButton? = null
    private var model: PercentProperty? = null

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_seekbar, this, true)
        // Each side gets 8dp of horizontal padding, which is 16px at density 2.
        setPadding((Resources.getSystem().displayMetrics.density * 8f).toInt(), 0,
            (8f * Resources.getSystem().displayMetrics.density).toInt(), 0)
        seekBar = findViewById(R.id.seekBar)
        // keeps the parent from intercepting the gesture while the bar is dragged
        seekBar!!.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // The event is forwarded to the bar's own handler, and the listener then reports it as
            // consumed.
            view.onTouchEvent(event)
            true
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_seekbar, this, true)
        setPadding((Resources.getSystem().displayMetrics.density * 8f).toInt(), 0,
            (8f * Resources.getSystem().displayMetrics.density).toInt(), 0)
        seekBar = findViewById(R.id.seekBar)
        // keeps the parent from intercepting the gesture while the bar is dragged
        seekBar!!.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
            view.onTouchEvent(event)
            true
        }
    }

    fun getProgress(): Int {
        return seekBar!!.progress
    }

    /**
     * Neither branch assumes an order: if the restore button already exists it is dimmed here, and
     * otherwise addRestoreButton dims it when it is created.
     */
    fun bind(percent: PercentProperty) {
        model = percent
        val value: Int = percent.getStartPercent()
        seekBar!!.setProgress(value, false)
        // The button is only dimmed here, never re-enabled, so a bar that moves away from the end
        // percent keeps whatever state it already had.
        if (model != null && restoreButton != null) {
            if (value == model!!.getEndPercent()) {
                updateSideButton(false)
            }
        }
        binding.labelText.setText(percent.getStartPercent().toString())
    }

    /**
     * Any previous child is removed first, so the slot holds at most one view. The new one is
     * pinned right at a fixed 32dp height, and the holder is made visible.
     */
    fun setSideView(sideButton: View) {
        val sideButtonHolder = findViewById<FrameLayout>(R.id.sideButton)
        if (sideButtonHolder.childCount > 0) {
            sideButtonHolder.removeAllViews()
        }
        if (sideButtonHolder.childCount == 0) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (Resources.getSystem().displayMetrics.density * 32f).toInt()
            )
            params.gravity = Gravity.RIGHT
            sideButtonHolder.addView(sideButton, params)
            sideButtonHolder.visibility = VISIBLE
        } else {
            throw RuntimeException("SeekBarWithLabel has already a sideView!")
        }
    }

    fun setIconResource(resId: Int) {
        if (resId != 0) {
            val icon = findViewById<ImageView>(R.id.icon)
            icon.setImageResource(resId)
        }
    }

    fun setLabelResource(textId: Int) {
        binding.valueText.setText(textId)
    }

    fun setLabel(text: String) {
        binding.valueText.setText(text)
    }

    /**
     * bind runs first, so the start percent is pushed into the bar before the max and min are
     * applied.
     */
    fun setup(
        min: Int,
        max: Int,
        percent: PercentProperty,
        listener: ConfigChangeListener
    ) {
        bind(percent)
        setMaxProgress(max)
        setMinProgress(min)
        setSeekBarListener(SeekBarListener(percent, listener))
    }

    fun setMaxProgress(progress: Int) {
        seekBar!!.setMaxValue(progress)
    }

    fun setMinProgress(progress: Int) {
        seekBar!!.setMinValue(progress)
    }

    fun setSeekBarListener(seekListener: SeekListener) {
        seekBar!!.setListener(object : SeekListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, percent: Int, fromUser: Boolean) {
                // The text is read back from the bar rather than taken from the callback argument.
                binding.labelText.setText(this@SeekBarWithIconAndSideButton.getProgress().toString())
                seekListener.onProgressChanged(seekBar, percent, fromUser)
            }

            override fun onTouchStart(seekBar: CustomSeekBar) {
                seekListener.onTouchStart(seekBar)
                // A new drag can move the value away from the end percent, so the restore button
                // is re-enabled at touch start.
                if (restoreButton != null) {
                    updateSideButton(true)
                }
            }

            override fun onTouchEnd(seekBar: CustomSeekBar) {
                seekListener.onTouchEnd(seekBar)
            }
        })
    }

    fun setProgress(percent: Int) {
        seekBar!!.setProgress(percent, true)
        // Reaching the end percent dims the restore button; the animated restore ends by passing
        // through here.
        if (model != null && restoreButton != null) {
            if (percent == model!!.getEndPercent()) {
                updateSideButton(false)
            }
        }
    }

    fun addRestoreButton() {
        restoreButton = ImageButton(context)
        restoreButton!!.setBackgroundColor(Color.TRANSPARENT)
        restoreButton!!.setImageResource(R.drawable.ic_restore)
        // animates the bar back to the model's default value
        restoreButton!!.setOnClickListener {
            animateToDefault(this)
        }
        if (model != null) {
            if (getProgress() == model!!.getEndPercent()) {
                updateSideButton(false)
            }
        }
        setSideView(restoreButton!!)
    }

    /**
     * Enabling the row also enables the restore button, even when the progress already equals the
     * end percent.
     */
    override fun setEnabled(enabled: Boolean) {
        seekBar!!.setEnabled(enabled)
        if (restoreButton != null) {
            updateSideButton(enabled)
        }
        super.setEnabled(enabled)
    }

    /**
     * This requires restoreButton to be non-null; every caller checks that first. The theme colour
     * is multiplied into the icon to show the enabled or dimmed look.
     */
    private fun updateSideButton(enabled: Boolean) {
        restoreButton!!.setColorFilter(
            resolveThemeAttribute(
                context,
                if (enabled) R.attr.colorHighEmphasis else R.attr.colorLowEmphasis
            ), PorterDuff.Mode.MULTIPLY
        )
        restoreButton!!.setEnabled(enabled)
    }

    companion object {
        @JvmStatic
        fun animateToDefault(view: SeekBarWithIconAndSideButton) {
            // This requires a bound model. For example, from progress 30 to an end percent of 50,
            // the animation produces ints from 30 to 50 over 100ms.
            val animator = ValueAnimator()
            animator.setIntValues(view.getProgress(), view.model!!.getEndPercent())
            animator.duration = 100L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addUpdateListener { animation ->
                onAnimationUpdate(view, animation)
            }
            animator.start()
        }

        @JvmStatic
        fun onAnimationUpdate(view: SeekBarWithIconAndSideButton, animation: ValueAnimator) {
            // Each frame moves the bar without the restore-button check. The final frame, at
            // fraction 1, then goes through setProgress so the button is dimmed at the end value.
            view.seekBar!!.setProgress(animation.animatedValue as Int, false)
            if (animation.animatedFraction == 1f) {
                view.setProgress(view.model!!.getEndPercent())
            }
        }
    }

    /**
     * Writes each progress to the property and refreshes the preview during a drag, then commits
     * the config only once the touch ends.
     */
    private class SeekBarListener(
        private val percent: PercentProperty,
        private val listener: ConfigChangeListener
    ) : SeekListener {
        /**
         * fromUser is ignored, so every change the bar reports is written to the property.
         */
        override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
            percent.setPercent(progress)
            listener.onPreviewUpdated()
        }

        override fun onTouchStart(seekBar: CustomSeekBar) {}
        override fun onTouchEnd(seekBar: CustomSeekBar) {
            listener.onConfigChanged()
        }
    }
}
