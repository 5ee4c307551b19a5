package fenrelia.iconpackstudio.editor.homeActivity;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a Callback so it can be registered where an Observer is expected. Equality and hashing follow
 * the wrapped callback.
 */
final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    @NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Forwards every value unchanged to the wrapped callback.
     */
    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Two wrappers around an equal callback compare equal. Objects that are not both Observer and
        // FunctionAdapter never do.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter))
            return Intrinsics.areEqual(function, ((FunctionAdapter) obj).getFunctionDelegate());
        return false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
