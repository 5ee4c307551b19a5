/*
 * Exposes the one view of a dialog layout that callers use, updateButton, a TextView handed in by
 * a subclass. The layout binds no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView updateButton;

    protected UpdateDialogBinding(@Nullable final Object bindingComponent, @NonNull final View root, final android.widget.TextView updateButton) {
        super(bindingComponent, root, 0);
        this.updateButton = updateButton;
    }}
