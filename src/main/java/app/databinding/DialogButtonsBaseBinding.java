/*
 * Base binding that keeps the two button TextViews of a dialog layout as public final fields and
 * passes the root and component on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBaseBinding
        extends ViewDataBinding {

    public final TextView negativeButton;
    public final TextView positiveButton;

    protected DialogButtonsBaseBinding(View root, TextView negativeButton, TextView positiveButton,
                                       Object bindingComponent) {
        // Passes zero observable local fields, so the base class tracks none.
        super(bindingComponent, root, 0);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }
}
