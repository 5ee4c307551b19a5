/*
 * When an animation ends, calls the indicator's static reset helper and then its refresh helper,
 * always in that order, on the indicator given at construction.
 */
package fenrelia.library.compat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class InkPageIndicatorEndListener extends AnimatorListenerAdapter {
    final InkPageIndicator indicator;

    InkPageIndicatorEndListener(InkPageIndicator indicator) {
        this.indicator = indicator;

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        InkPageIndicator.resetAfterAnimation(indicator);
        InkPageIndicator.refreshAfterAnimation(indicator);
    }
}
