/*
 * Makes a ConstraintLayout pulse its alpha between 0.65 and 1 for as long as it is attached to a
 * window. Both constructors build the same ValueAnimator, and its update listener passes every
 * frame to updateAlpha in the companion, which copies the animated value onto the view's alpha.
 * Attaching starts the animator and detaching ends it.
 */
package fenrelia.library.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * A [ConstraintLayout] which loops alpha.
 */
class FadingConstraintLayout: ConstraintLayout {


    /**
     * Lower bound of the pulse; the constructors set the initial alpha to the same 0.65 so the
     * first frame does not jump.
     */
    private var startAlpha = 0.65f
    private val fadeAnimator: ValueAnimator

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        alpha = 0.65f
        fadeAnimator =
                ValueAnimator.ofFloat(startAlpha, 1.0f)
        fadeAnimator.duration = 500L

        // Symmetric ease-in-out curve; with REVERSE and INFINITE, alpha rises from 0.65 to 1 in
        // 500 ms and falls back in 500 ms, so one full pulse takes 1 s.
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
        fadeAnimator =
                ValueAnimator.ofFloat(startAlpha, 1.0f)
        fadeAnimator.duration = 500L

        fadeAnimator.interpolator = PathInterpolatorCompat.create(0.5f, 0f, 0.5f, 1f)
        fadeAnimator.repeatCount = ValueAnimator.INFINITE
        fadeAnimator.repeatMode = ValueAnimator.REVERSE

        fadeAnimator.addUpdateListener { updateAlpha(this, it) }
    }

    /**
     * Alpha is applied without drawing the children into an offscreen buffer first.
     */
    override fun hasOverlappingRendering(): Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fadeAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ending on detach stops frame updates to a view that is no longer shown.
        fadeAnimator.end()
    }

    companion object {
        @JvmStatic
        fun updateAlpha(view: FadingConstraintLayout, animator: ValueAnimator) {
            view.alpha = animator.animatedValue as Float
        }
    }
}
