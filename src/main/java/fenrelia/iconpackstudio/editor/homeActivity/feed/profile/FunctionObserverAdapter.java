/*
 * Adapts a Kotlin one-argument function into an Observer so that each value passed to onChanged
 * goes straight to that function. Equality and hash code follow the wrapped function, so two
 * adapters around the same function count as the same observer.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class FunctionObserverAdapter implements Observer, FunctionAdapter {
    @NotNull
    private final Function1 function;

    FunctionObserverAdapter(@NotNull Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Matches any object that is both an Observer and a FunctionAdapter when the two delegates are
     * equal; Intrinsics.areEqual also treats two null delegates as equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        boolean result;
        if (o instanceof Observer && o instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)o).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    @NotNull
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    /**
     * Hashes the delegate alone, which keeps the hash consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
