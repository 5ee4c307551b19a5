/*
 * Forwards each animation frame to one view, chosen by action: codes 0 and 1 call static update
 * hooks on two custom views, and 2 and every other code set the view's alpha.
 */
package app.listeners

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import fenrelia.customviews.SeekBarWithIconAndSideButton
import fenrelia.customviews.ToggleButton
import fenrelia.library.widgets.FadingFrameLayout

class ActionAnimatorListener(val view: View, val action: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The casts assume view and animatedValue match the code; otherwise ClassCastException is
        // thrown on the first frame.
        when(action) {
            0 -> SeekBarWithIconAndSideButton.onAnimationUpdate(view as SeekBarWithIconAndSideButton, valueAnimator)
            1 -> ToggleButton.onAnimationUpdate(view as ToggleButton, valueAnimator)
            2 -> {
                (view as ImageView).setAlpha(valueAnimator.animatedValue as Float)
            }
            else -> (view as FadingFrameLayout).alpha = valueAnimator.animatedValue as Float
        }
    }
}
