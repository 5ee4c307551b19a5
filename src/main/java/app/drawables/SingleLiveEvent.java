package app.drawables;

import android.util.Log;

import androidx.lifecycle.o_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.w_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that delivers each new value only once.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public final class SingleLiveEvent<T> extends v_2<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void h(o_2 owner, w_2<? super T> observer) {
        if (g()) {
            Log.w(
                    "SingleLiveEvent",
                    "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only if it was set after the last delivery
        super.h(owner, new w_2<T>() {
            @Override
            public final void d(T t) {
                // The flag is cleared atomically, so only one delivery per set value reaches the
                // observer. Redelivery of the same value is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.d(t);
                }
            }
        });
    }

    @Override
    public final void n(T value) {
        // The flag is raised before the value is handed to super, so the wrapped observer sees it
        // as pending.
        pending.set(true);
        super.n(value);
    }
}
