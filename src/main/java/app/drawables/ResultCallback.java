package app.drawables;

import org.jetbrains.annotations.Nullable;

/**
 * Simple callback for returning a result or an error.
 */
public interface ResultCallback<T> {
    /**
     * Delivers the successful result.
     */
    void onSuccess(T t);

    /**
     * The exception may be null.
     */
    void onError(@Nullable Exception exception);
}
