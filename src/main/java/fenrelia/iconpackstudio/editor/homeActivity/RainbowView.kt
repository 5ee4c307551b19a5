/*
 * Draws a stripes drawable scrolling sideways in an endless loop. The drawable is sized to twice
 * the view's width, and onDraw paints it twice, shifted by a progress value between 0 and 1. A
 * one-second ValueAnimator drives that progress and starts a new run when it ends, but only while
 * the animator field is non-null. Visibility changes and window attach or detach start or stop the
 * loop, always clearing the field before cancelling so the end callback does not restart it.
 * updateProgress copies an animator's value into the view and requests a redraw.
 */
package fenrelia.iconpackstudio.editor.homeActivity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.editor.ui.AnimationUpdateListener
import app.editor.ui.RainbowDrawable

class RainbowView : View {
    /**
     * Progress of the animation that determines the current X position.
     */
    private var progress = 0f

    /**
     * Animator that moves the stripes.
     *
     * If `null` the animation has been cancelled.
     */
    private var animator: ValueAnimator? = null

    /**
     * Drawable used to draw the stripes.
     */
    private val stripesDrawable = RainbowDrawable()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // A plain View skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    /**
     * Cancelling fires onAnimationEnd, so the field is nulled first to stop the loop from
     * restarting. Setting VISIBLE again when already visible starts nothing, which avoids running
     * two animators at once.
     */
    override fun setVisibility(visibility: Int) {
        val prevVisibility = this.visibility
        super.setVisibility(visibility)
        if (visibility != VISIBLE) {
            animator?.let {
                animator = null
                it.cancel()
            }
        } else if (prevVisibility != visibility) {
            startAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check skips a restart when the constructor already started one.
        if (visibility == VISIBLE && animator == null) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            animator = null
            it.cancel()
        }
    }

    /**
     * Each run replaces the field with a new animator; the end listener removes itself and starts
     * the next run only while the field is still set.
     */
    fun startAnimation() {
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(AnimationUpdateListener(this@RainbowView, 0))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animation.removeListener(this)
                    if (animator != null) {
                        startAnimation()
                    }
                }
            })
        }.also { it.start() }
    }

    override fun onDraw(canvas: Canvas) {
        // Example: a 100 px wide view gives a 200 px drawable. At progress 0.25 the shift is 50,
        // so the copies sit at -50 and 150. At progress 1 the second copy lands at 0, where the
        // first one started.
        val offset = stripesDrawable.bounds.width().toFloat()
        val progress = this.progress * offset

        canvas.save()
        canvas.translate(-progress, 0f)
        stripesDrawable.draw(canvas)
        // Restoring makes the second translate count from the original origin rather than from the
        // first shift.
        canvas.restore()

        canvas.translate(offset - progress, 0f)
        stripesDrawable.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The width is doubled so the two copies drawn in onDraw cover the view throughout the
        // scroll.
        stripesDrawable.setBounds(0, 0, 2 * w, h)
    }

    companion object {
        @JvmStatic
        fun updateProgress(view: RainbowView, animation: ValueAnimator) {
            // The cast holds for animators built with ofFloat, and postInvalidate allows the call
            // from threads other than the UI thread.
            view.progress = animation.animatedValue as Float
            view.postInvalidate()
        }
    }
}
