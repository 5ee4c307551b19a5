/*
 * Adapts a Play services Task to a ResultCallback, reporting success or failure once the task
 * finishes or is cancelled. type picks how a finished task is unwrapped, while cancellation gives
 * every type the same "Callback cancelled" error. The null checks on the callback and the task run
 * before each try block, so a null there throws to the caller instead of reaching onError.
 */
package fenrelia.iconpackstudio;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.drawables.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackCompleteListener implements OnCompleteListener, OnCanceledListener {
    /**
     * Selects the unwrapping in onComplete; any value other than 0, 1 and 2 takes the default
     * branch.
     */
    public final int type;
    public final ResultCallback callback;

    @Override
    public void onCanceled() {
        switch (type) {
            case 0: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                it.onError(new RuntimeException("Callback cancelled"));
                break;
            }
            case 1: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$callback");
                it.onError(new RuntimeException("Callback cancelled"));
                break;
            }
            case 2: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                it.onError(new RuntimeException("Callback cancelled"));
                break;
            }
            default: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                it.onError(new RuntimeException("Callback cancelled"));
                break;
            }
        }

    }

    @Override
    public void onComplete(Task result) {
        switch (type) {
            case 0: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                Intrinsics.checkNotNullParameter(result, "result");
                try {
                    // Type 0 expects a Firebase Auth token result and passes on only its token
                    // string. getResult throws when the task failed, and a wrong result type or a
                    // null token also throws; each of these reaches onError.
                    Object value = result.getResult();
                    Intrinsics.checkNotNull(value);
                    String token = ((com.google.firebase.auth.GetTokenResult) value).getToken();
                    Intrinsics.checkNotNull(token);
                    it.onSuccess(token);
                } catch (Exception e) {
                    it.onError(e);
                }
                break;
            }
            case 1: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$callback");
                Intrinsics.checkNotNullParameter(result, "task");
                try {
                    // Type 1 checks the task state first, so a failure arrives with the task's own
                    // exception and a cancellation with "Callback cancelled", rather than with the
                    // wrapper exception that getResult throws.
                    if (result.isSuccessful()) {
                        Object value = result.getResult();
                        Intrinsics.checkNotNull(value);
                        it.onSuccess(value);
                    } else if (result.isCanceled()) {
                        it.onError(new RuntimeException("Callback cancelled"));
                    } else {
                        it.onError(result.getException());
                    }
                } catch (Exception e) {
                    it.onError(e);
                }
                break;
            }
            case 2: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                Intrinsics.checkNotNullParameter(result, "result");
                try {
                    // Type 2 passes the result on even when it is null; types 0, 1 and the default
                    // branch reject a null result through onError.
                    it.onSuccess(result.getResult());
                } catch (Exception e) {
                    it.onError(e);
                }
                break;
            }
            default: {
                ResultCallback it = callback;
                Intrinsics.checkNotNullParameter(it, "$it");
                Intrinsics.checkNotNullParameter(result, "task");

                try {
                    // Default branch: any non-null result is passed on unchanged.
                    Object value = result.getResult();
                    Intrinsics.checkNotNull(value);
                    it.onSuccess(value);
                } catch (Exception e) {
                    it.onError(e);
                }
            }
        }

    }

    public CallbackCompleteListener(ResultCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }
}
