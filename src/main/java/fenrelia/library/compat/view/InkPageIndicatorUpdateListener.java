/*
 * On every animation frame, stores the animator's current value as the indicator's animated
 * fraction, passes that stored fraction to its animation target, then schedules a redraw on the
 * next display frame.
 */
package fenrelia.library.compat.view;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

final class InkPageIndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final InkPageIndicator indicator;


    InkPageIndicatorUpdateListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The cast assumes the animator produces Float values; an animator built with other value
        // types would throw ClassCastException here.
        InkPageIndicator.setAnimatedFraction(indicator, (Float) it.getAnimatedValue());
        InkPageIndicator.getAnimationTarget(indicator).setFraction(InkPageIndicator.getAnimatedFraction(indicator));
        ViewCompat.postInvalidateOnAnimation(indicator);
    }
}
