/*
 * Forwards a long press on a view to processPng on the stored activity, passing it the
 * RenderScript given at construction.
 */
package fenrelia.iconpackstudio;

import android.renderscript.RenderScript;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BlurHashRenderLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        BlurHashTestActivity activity = this.activity;
        RenderScript renderScript = this.renderScript;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.processPng(renderScript);
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // to the view.
        return true;
    }

    public BlurHashRenderLongClickListener(BlurHashTestActivity activity, RenderScript renderScript) {
        this.activity = activity;
        this.renderScript = renderScript;
    }

    public final BlurHashTestActivity activity;
    public final RenderScript renderScript;
}
