package fenrelia.iconpackstudio;

import com.google.android.gms.tasks.OnFailureListener;

import app.drawables.ResultCallback;

import ec.Intrinsics;

/**
 * Forwards the exception unchanged to callback.onError for every type. type only mirrors the
 * values used by CallbackCompleteListener.
 */
public final class CallbackFailureListener implements OnFailureListener {
    public final int type;
    public final ResultCallback callback;

    @Override
    public final void onFailure(Exception e) {
        switch (this.type) {
            case 0: {
                ResultCallback it = this.callback;
                Intrinsics.f(it, "$it");
                Intrinsics.f(e, "e");
                it.onError(e);
                break;
            }
            case 1: {
                ResultCallback it = this.callback;
                Intrinsics.f(it, "$callback");
                Intrinsics.f(e, "e");
                it.onError(e);
                break;
            }
            case 2: {
                ResultCallback it = this.callback;
                UserRepository$signInAnonymously$2 lambda = UserRepository$signInAnonymously$2.INSTANCE;
                Intrinsics.f(it, "$it");
                Intrinsics.f(e, "e");
                it.onError(e);
                break;
            }
            default: {
                ResultCallback it = this.callback;
                Intrinsics.f(it, "$it");
                Intrinsics.f(e, "e");
                it.onError(e);
            }
        }

    }

    public CallbackFailureListener(ResultCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }
}
