/*
 * Holds a data binding whose root view becomes the ViewHolder's item view, so an adapter can reach
 * the generated views through getBinding.
 */
package recyclerviews;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ViewModelBaseBinding;

import org.jetbrains.annotations.NotNull;

/**
 * RecyclerView ViewHolder that hosts a ViewDataBinding.
 */
public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    @NotNull
    private final T binding;

    @NotNull
    public T getBinding() {
        return this.binding;
    }

    public BindingViewHolder(@NotNull ViewDataBinding viewBinding) {
        super(viewBinding.getRoot());
        // Unchecked cast: T is only verified where the caller uses it.
        this.binding = (T) viewBinding;
    }
}
