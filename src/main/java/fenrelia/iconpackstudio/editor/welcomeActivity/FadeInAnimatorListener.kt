package fenrelia.iconpackstudio.editor.welcomeActivity

import android.animation.Animator
import android.view.View
import android.widget.ImageView

/**
 * Makes the view visible at alpha 0 when the animation starts and detaches itself when it ends
 */
class FadeInAnimatorListener(private val view: ImageView) : Animator.AnimatorListener {
    /**
     * Called only after the start delay, so the view keeps its prior state until then.
     */
    override fun onAnimationStart(animation: Animator) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        // Detaching means a restarted animator will not reset alpha and visibility again.
        animation.removeListener(this)
    }
    override fun onAnimationCancel(animation: Animator) {
        // Do nothing
    }
    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }

}
