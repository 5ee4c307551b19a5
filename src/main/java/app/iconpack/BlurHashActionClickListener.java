/*
 * Click listener whose action code selects the activity call: 0 cycles the resolution, and any
 * other value, not only 1, downloads a new picture. The clicked view itself is ignored.
 */
package app.iconpack;

import android.view.View;

import fenrelia.iconpackstudio.BlurHashTestActivity;

public final class BlurHashActionClickListener implements View.OnClickListener {
    public final int action;
    public final BlurHashTestActivity activity;

    public BlurHashActionClickListener(BlurHashTestActivity blurHashTestActivity, int action) {
        this.action = action;
        this.activity = blurHashTestActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.cycleResolution();
                return;
            default:
                this.activity.downloadNewPicture();
                return;
        }
    }
}
