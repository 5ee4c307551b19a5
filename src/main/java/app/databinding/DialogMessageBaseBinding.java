/*
 * Abstract binding that holds four TextViews of a message dialog (message, neutralButton,
 * positiveButton and textView), which DialogBinding fills.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMessageBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView neutralButton;
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final TextView textView;

    /**
     * bindingComponent comes last here, unlike in the other bases, and is passed first to super().
     * DialogBinding supplies slots 2, 3, 4 and 1 in that order.
     */
    protected DialogMessageBaseBinding(View root, @NonNull TextView message, @NonNull TextView neutralButton, @NonNull TextView positiveButton, @NonNull TextView textView, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.message = message;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.textView = textView;
    }
}
