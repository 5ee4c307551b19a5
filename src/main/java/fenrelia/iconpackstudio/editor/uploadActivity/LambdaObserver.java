/*
 * Turns a one-argument Kotlin function into a LiveData Observer that invokes it with each changed
 * value. equals and hashCode delegate to the wrapped function. Two wrappers of the same function,
 * or this and a FunctionObserver around it, are therefore interchangeable in equality-based
 * lookups.
 */
package fenrelia.iconpackstudio.editor.uploadActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class LambdaObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    LambdaObserver(Function1 function) {
        this.function = function;
    }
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
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
