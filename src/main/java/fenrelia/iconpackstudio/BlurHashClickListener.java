/*
 * Forwards a view click to one of two routines on a BlurHashTestActivity and passes along the
 * RenderScript it was built with. The int given at construction picks the routine: 0 calls
 * processRgb444, and any other value calls processRgb888.
 */
package fenrelia.iconpackstudio;

import android.renderscript.RenderScript;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BlurHashClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The mode selects which blur test coroutine is launched
        switch (mode) {
            case 0: {
                BlurHashTestActivity activity = this.activity;
                RenderScript renderScript = this.renderScript;
                // Throws a null-parameter exception before the routine runs if no activity was
                // supplied.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.processRgb444(renderScript);
            }
            break;
            // Every mode other than 0 lands here, so both 1 and 5 run processRgb888.
            default: {
                BlurHashTestActivity activity = this.activity;
                RenderScript renderScript = this.renderScript;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.processRgb888(renderScript);
            }
        }
    }

    public BlurHashClickListener(BlurHashTestActivity activity,
                                 RenderScript renderScript,
                                 int i) {
        this.mode = i;
        this.activity = activity;
        this.renderScript = renderScript;
    }

    public final int mode;
    public final BlurHashTestActivity activity;
    public final RenderScript renderScript;
}
