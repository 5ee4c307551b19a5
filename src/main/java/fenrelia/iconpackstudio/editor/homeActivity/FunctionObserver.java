package fenrelia.iconpackstudio.editor.homeActivity;

import androidx.lifecycle.w_2;

import functions.Callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import runtime.FunctionAdapter;
import runtime.Intrinsics;

/**
 * Wraps a Callback so it can be registered where a w_2 is expected. Equality and hashing follow
 * the wrapped callback.
 */
final class FunctionObserver implements w_2, FunctionAdapter {

    private final Callback function;

    FunctionObserver(Callback function) {
        this.function = function;
    }

    @Override
    @NotNull
    public final Callback getFunctionDelegate() {
        return this.function;
    }

    /**
     * Forwards every value unchanged to the wrapped callback.
     */
    @Override
    public final void d(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Two wrappers around an equal callback compare equal. Objects that are not both w_2 and
        // FunctionAdapter never do.
        if ((obj instanceof w_2) && (obj instanceof FunctionAdapter))
            return Intrinsics.areEqual(function, ((FunctionAdapter) obj).getFunctionDelegate());
        return false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
