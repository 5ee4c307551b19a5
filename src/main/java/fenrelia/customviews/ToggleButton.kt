/*
 * Draws a switch by hand: a rounded track and a white circular thumb, whose colour and position
 * follow progress, which runs from 0 (off) to 1 (on). onSizeChanged centres the track in the view,
 * and onDraw derives everything else from that track and progress. bindOption sets the starting
 * state from a toggleable config and installs a listener. Each later check change flips the
 * config, animates progress over 100 ms and notifies the config listener.
 */
package fenrelia.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CompoundButton
import androidx.core.graphics.ColorUtils
import app.iconpack.editorglue.ConfigChangeListener
import fenrelia.icongenerator.config.EffectConfig
import fenrelia.iconpackstudio.revanced.R
import util.resources.resolveThemeAttribute

class ToggleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CompoundButton(context, attrs, defStyleAttr) {

    private var trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = 0f
    private val checkedColor: Int
    private val uncheckedColor: Int
    private var thumbX = 0f

    /**
     * Sizes are in pixels from the system density. At density 2, the track is 64×32 and the thumb
     * is 40.
     */
    private val trackWidth = (32 * Resources.getSystem().displayMetrics.density).toInt()
    private val trackHeight = (16 * Resources.getSystem().displayMetrics.density).toInt()
    private val thumbSize = (20 * Resources.getSystem().displayMetrics.density).toInt()

    private val trackRect = RectF()

    init {
        checkedColor = resolveThemeAttribute(context, R.attr.colorSecondary)
        uncheckedColor = resolveThemeAttribute(context, R.attr.colorLowEmphasis)

        isClickable = true
        thumbPaint.color = Color.WHITE
    }

    fun bindOption(option: EffectConfig.ToggleableConfig, onIconPackConfiChangeListener: ConfigChangeListener) {
        // When the option is disabled, isChecked and progress are left as they are.
        if (option.isEnabled) {
            isChecked = true
            // isChecked is set before the listener is installed, so this starting state does not
            // trigger onOptionToggled. progress jumps straight to 1 without animating.
            progress = 1f
        }
        setOnCheckedChangeListener { _, _ -> onOptionToggled(option, this, onIconPackConfiChangeListener) }
    }

    override fun onDraw(canvas: Canvas) {
        // The thumb centre moves from half a thumb inside the left edge to half a thumb inside the
        // right edge. With left 0, width 32, thumb 20 and progress 0.5, the centre is 10 + 12 ×
        // 0.5 = 16.
        thumbX = trackRect.left + thumbSize / 2f + (trackRect.width() - thumbSize) * progress
        trackPaint.color = ColorUtils.blendARGB(uncheckedColor, checkedColor, progress)
        canvas.drawRoundRect(trackRect, trackHeight / 2f, trackHeight / 2f, trackPaint)
        canvas.drawCircle(thumbX, height / 2f, thumbSize / 2f, thumbPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Operator-index syntax for set(left, top, right, bottom), which centres the track in the
        // view.
        trackRect[(width - trackWidth) / 2f, (height - trackHeight) / 2f, (width + trackWidth) / 2f] = (height + trackHeight) / 2f
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Wraps the caller's listener so its callback always receives this ToggleButton.
        super.setOnCheckedChangeListener { _, isChecked -> listener?.onCheckedChanged(this, isChecked) }
    }

    companion object {
        fun onOptionToggled(option: EffectConfig.ToggleableConfig, toggleButton: ToggleButton, onIconPackConfiChangeListener: ConfigChangeListener) {
            // Flips the config value instead of reading isChecked, so the two stay in step only if
            // they start in agreement.
            option.isEnabled = !option.isEnabled
            val endValue = if (option.isEnabled) 1f else 0f
            val animator = ValueAnimator()
            // Starts from the current progress, so a tap during a running animation continues from
            // wherever the thumb is.
            animator.setFloatValues(toggleButton.progress, endValue)
            animator.duration = 100
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addUpdateListener { onAnimationUpdate(toggleButton, it) }
            animator.start()
            onIconPackConfiChangeListener.onConfigChanged()
        }

        fun onAnimationUpdate(toggleButton: ToggleButton, animation: ValueAnimator) {
            // Each animation frame stores the new progress and redraws the thumb and track.
            toggleButton.progress = animation.animatedValue as Float
            toggleButton.invalidate()
        }
    }
}
