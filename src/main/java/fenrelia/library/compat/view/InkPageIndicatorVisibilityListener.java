/*
 * Tracks whether an animation is running: the indicator's done flag is set to false when the
 * animation starts and to true when it ends.
 */
package fenrelia.library.compat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class InkPageIndicatorVisibilityListener extends AnimatorListenerAdapter {

    final InkPageIndicator indicator;


    InkPageIndicatorVisibilityListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled animation is marked done as
     * well.
     */
    @Override
    public final void onAnimationEnd(Animator it) {
        InkPageIndicator.setAnimationDone(indicator, true);
    }

    @Override
    public final void onAnimationStart(Animator it) {
        InkPageIndicator.setAnimationDone(indicator, false);
    }
}
