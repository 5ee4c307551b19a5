/*
 * Base binding for the icon-edit layout that exposes no views and tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EditIconBaseBinding
        extends ViewDataBinding {

    protected EditIconBaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

}
