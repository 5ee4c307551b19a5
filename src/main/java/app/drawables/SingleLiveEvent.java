package app.drawables;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that delivers each new value only once.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(
                    "SingleLiveEvent",
                    "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only if it was set after the last delivery
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // The flag is cleared atomically, so only one delivery per set value reaches the
                // observer. Redelivery of the same value is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public final void setValue(T value) {
        // The flag is raised before the value is handed to super, so the wrapped observer sees it
        // as pending.
        pending.set(true);
        super.setValue(value);
    }
}
