/*
 * Adapts a Kotlin one-argument function into a task OnSuccessListener: on each success the
 * callback is checked non-null and then invoked with the result unchanged.
 */
package app.iconpack;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TaskSuccessListener implements OnSuccessListener {
    public final Function1 callback;

    public TaskSuccessListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object it) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(it);
    }
}
