/*
 * Abstract binding that holds three image views and a title text view, plus a protected view model
 * field; subclasses supply the views through the constructor and must implement setViewModel().
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import options.BindingViewModel;

public abstract class ActionsBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final TextView titleView;

    /**
     * No code here reads or writes it; it is left for setViewModel() implementations in
     * subclasses.
     */
    protected BindingViewModel viewModel;

    protected ActionsBaseBinding(Object bindingComponent, View root, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull TextView titleView) {
        super(bindingComponent, root, 0);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable BindingViewModel bindingViewModel);
}
