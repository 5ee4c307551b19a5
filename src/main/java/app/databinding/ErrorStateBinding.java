/*
 * Base binding for an error view that exposes its retry button and leaves onRetryClicked for
 * subclasses to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorStateBinding extends ViewDataBinding {
    public final TextView retryButton;

    protected ErrorStateBinding(Object _bindingComponent, View _root,
            TextView retryButton) {
        super(_bindingComponent, _root, 0);
        this.retryButton = retryButton;
    }

    public abstract void onRetryClicked();
}
