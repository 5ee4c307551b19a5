/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by passing each changed value
 * straight to the function.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ObserverFunctionWrapper implements Observer, FunctionAdapter {
    private final Function1 function;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
            if (Intrinsics.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the function's hash, so wrappers that are equal also hash alike.
        return this.function.hashCode();
    }

    ObserverFunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    @NotNull
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
