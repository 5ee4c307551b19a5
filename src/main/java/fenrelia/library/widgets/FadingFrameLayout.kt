/*
 * Pulses a FrameLayout's alpha between 0.65 and 1 in an endless loop, with the same animator setup
 * as the constraint-layout variant. Both constructors configure the animator and route its updates
 * to updateAlpha, and it runs only between onAttachedToWindow and onDetachedFromWindow.
 */
package fenrelia.library.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * A [FrameLayout] which loops alpha.
 */
class FadingFrameLayout : FrameLayout {

    private var startAlpha = 0.65f
    private val fadeAnimator: ValueAnimator

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        alpha = 0.65f
        fadeAnimator = ValueAnimator.ofFloat(startAlpha, 1.0f)
        fadeAnimator.duration = 500L
        // Each leg lasts 500 ms and REVERSE plays it back down, so alpha is 0.65 at 0 ms, 1.0 at
        // 500 ms and 0.65 again at 1000 ms.
        fadeAnimator.interpolator = PathInterpolatorCompat.create(0.5f, 0f, 0.5f, 1f)
        fadeAnimator.repeatCount = ValueAnimator.INFINITE
        fadeAnimator.repeatMode = ValueAnimator.REVERSE

        fadeAnimator.addUpdateListener { updateAlpha(this, it) }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        alpha = 0.65f
        fadeAnimator = ValueAnimator.ofFloat(startAlpha, 1.0f)
        fadeAnimator.duration = 500L
        fadeAnimator.interpolator = PathInterpolatorCompat.create(0.5f, 0f, 0.5f, 1f)
        fadeAnimator.repeatCount = ValueAnimator.INFINITE
        fadeAnimator.repeatMode = ValueAnimator.REVERSE

        fadeAnimator.addUpdateListener { updateAlpha(this, it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fadeAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fadeAnimator.end()
    }

    companion object {
        @JvmStatic
        fun updateAlpha(view: FadingFrameLayout, animator: ValueAnimator) {
            // animatedValue is a Float because the animator was built with ofFloat.
            view.alpha = animator.animatedValue as Float
        }
    }
}
