/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes each new value to it.
 * Equality and hash come from the wrapped function.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class LiveDataObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    @NotNull
    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Any Observer that is also a FunctionAdapter with the same delegate counts as equal, even
        // if its class is different.
        return !(other instanceof Observer) || !(other instanceof FunctionAdapter) ? false : Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    LiveDataObserver(Function1 function) {
        this.function = function;
    }
}
