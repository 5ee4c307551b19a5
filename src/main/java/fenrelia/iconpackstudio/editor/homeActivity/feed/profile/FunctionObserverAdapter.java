package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import androidx.lifecycle.Observer;

import dc.l_2;

import ec.g;

import ec.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a function so it can be registered as an Observer. Every change is passed straight to the
 * function.
 */
final class FunctionObserverAdapter implements Observer, g {
    @NotNull
    private final l_2 function;

    FunctionObserverAdapter(@NotNull l_2 function) {
        super();
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result;
        // Two wrappers are equal when they expose equal functions, and hashCode agrees with this,
        // so an equivalent wrapper matches the one that was registered.
        if (o instanceof Observer && o instanceof g) {
            result = i_2.a(this.a(), ((g)o).a());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    @NotNull
    public final l_2 a() {
        return this.function;
    }

    @Override
    public int hashCode() {
        return this.a().hashCode();
    }
}
