/*
 * Base binding with no views of its own that keeps an EditButtonItem in a protected field and
 * leaves setViewModel() to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.editor.ui.EditButtonItem;

public abstract class ViewModelBaseBinding
        extends ViewDataBinding {

    protected EditButtonItem viewModel;

    protected ViewModelBaseBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }

    public abstract void setViewModel(EditButtonItem vm);

}
