/*
 * Click listener that asks the given BlurHashTestActivity to show the original picture on every
 * click, ignoring the view.
 */
package app.iconpack;

import android.view.View;

import fenrelia.iconpackstudio.BlurHashTestActivity;

public final class BlurHashClickListener implements View.OnClickListener {
    public final BlurHashTestActivity activity;

    public BlurHashClickListener(BlurHashTestActivity blurHashTestActivity) {
        this.activity = blurHashTestActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showOriginal();
    }
}
