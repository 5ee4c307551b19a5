/*
 * Abstract data binding for a host layout that exposes no view fields and tracks no observable
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentHostBinding extends ViewDataBinding {
    protected FragmentHostBinding(Object component, View root) {
        super(component, root, 0);
    }
}
