/*
 * Forwards a long press on a view to processBlurHash on the activity given at construction.
 */
package fenrelia.iconpackstudio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BlurHashLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        BlurHashTestActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.processBlurHash();
        // Returning true marks the long press as consumed.
        return true;
    }

    public BlurHashLongClickListener(BlurHashTestActivity activity) {
        this.activity = activity;
    }

    public final BlurHashTestActivity activity;
}
