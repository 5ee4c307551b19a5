/*
 * Forwards a task failure to a ResultCallback unchanged. Every value of type leads to the same
 * onError call; the branches differ only in the parameter names used in the null-check messages,
 * and a null callback or exception throws before onError runs.
 */
package fenrelia.iconpackstudio;

import com.google.android.gms.tasks.OnFailureListener;

import app.drawables.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackFailureListener implements OnFailureListener {
    public final int type;
    public final ResultCallback callback;

    @Override
    public final void onFailure(Exception e) {
        switch (this.type) {
            case 0: {
                ResultCallback it = this.callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                Intrinsics.checkNotNullParameter(e, "e");
                it.onError(e);
                break;
            }
            case 1: {
                ResultCallback it = this.callback;
                Intrinsics.checkNotNullParameter(it, "$callback");
                Intrinsics.checkNotNullParameter(e, "e");
                it.onError(e);
                break;
            }
            case 2: {
                ResultCallback it = this.callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                Intrinsics.checkNotNullParameter(e, "e");
                it.onError(e);
                break;
            }
            default: {
                ResultCallback it = this.callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                Intrinsics.checkNotNullParameter(e, "e");
                it.onError(e);
            }
        }

    }

    /**
     * type only picks one of those branches; it never changes the forwarded exception.
     */
    public CallbackFailureListener(ResultCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }
}
