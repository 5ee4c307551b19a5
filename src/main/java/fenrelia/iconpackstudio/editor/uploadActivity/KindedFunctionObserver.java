/*
 * Wraps a one-argument Kotlin function as a LiveData Observer, in the same way as
 * FunctionObserver, and adds an int kind fixed at construction. Every branch on kind runs
 * identical code, so kind changes neither value delivery, equality nor hashing. It is only exposed
 * as a public field.
 */
package fenrelia.iconpackstudio.editor.uploadActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class KindedFunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;
    /**
     * Any int is accepted; 0, 1 and all other values behave the same in every method below.
     */
    public final int kind;

    public KindedFunctionObserver(int kind, Function1 function) {
        this.kind = kind;
        if (kind != 1) {
            this.function = function;
        } else {
            this.function = function;
        }
    }

    @Override
    public Function1 getFunctionDelegate() {
        if (kind != 0) {
            return this.function;
        } else {
            return this.function;
        }

    }

    @Override
    public void onChanged(Object o) {

        if (kind != 0) {
            this.function.invoke(o);

        } else {
            function.invoke(o);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality goes through getFunctionDelegate. An instance therefore equals any Observer
        // that is also a FunctionAdapter with an equal delegate, whatever that object's kind or
        // class.
        if (kind != 0) {
            if (other instanceof Observer && other instanceof FunctionAdapter) {
                return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
            }

            return false;
        } else {
            if (other instanceof Observer && other instanceof FunctionAdapter) {
                return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
            }

            return false;
        }

    }

    @Override
    public int hashCode() {
        if (kind != 0) {
            return this.getFunctionDelegate().hashCode();

        } else {
            return this.getFunctionDelegate().hashCode();
        }

    }
}
