/*
 * Forwards each frame of a ValueAnimator to a static update helper on the animated view's class,
 * chosen by kind: 0 for RainbowView, 1 for FadingConstraintLayout, and any other value for
 * FadingFrameLayout.
 */
package app.editor.ui;

import android.animation.ValueAnimator;
import android.view.View;

import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.library.widgets.FadingConstraintLayout;
import fenrelia.library.widgets.FadingFrameLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public AnimationUpdateListener(View view,int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind){
            case 0:
                // The view is cast on every frame, so a view that does not match kind throws
                // ClassCastException on the first update, not at construction.
                RainbowView.updateProgress((RainbowView) view, valueAnimator);
                break;
            case 1:
                FadingConstraintLayout.updateAlpha((FadingConstraintLayout) view, valueAnimator);
                break;
            default:
                FadingFrameLayout.updateAlpha((FadingFrameLayout) view, valueAnimator);

        }
            }
        }
