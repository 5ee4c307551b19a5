package app.iconpack;

import com.google.android.gms.tasks.OnSuccessListener;

import dc.l_2;

import ec.Intrinsics;

public final class TaskSuccessListener implements OnSuccessListener {
    public final l_2 callback;

    /**
     * Wraps a callback so it can receive a task's success result.
     */
    public TaskSuccessListener(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object it) {
        // The task result is passed to the callback unchanged.
        l_2 callback = this.callback;
        Intrinsics.f(callback, "$tmp0");
        callback.invoke(it);
    }
}
