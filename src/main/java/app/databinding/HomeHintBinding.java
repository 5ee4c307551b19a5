/*
 * Binds the home hint layout from an array of root views rather than a single view. mapBindings
 * gets no id map, so all eight slots come from binding tags in the layout, and each one goes into
 * a base-class field. No variables are bound. The only state is a dirty flag, set to 1 at
 * construction and by invalidateAll(), cleared by executeBindings() and read by
 * hasPendingBindings().
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea;

public final class HomeHintBinding
        extends HomeHintBaseBinding {

    private long dirtyFlags = -1L;

    public HomeHintBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private HomeHintBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the binding's root, while slot 0 supplies the content view.
        super(bindingComponent, root[0],
                (View) bindings[0],
                (TextView) bindings[3],
                (HomeHintArea) bindings[7],
                (ImageView) bindings[2],
                (Guideline) bindings[5],
                (Guideline) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[1]);
        // Clears each view's binding tag after mapping, in the order the base constructor took
        // them.
        this.contentView.setTag(null);
        this.titleText.setTag(null);
        this.hintArea.setTag(null);
        this.iconImage.setTag(null);
        this.startGuideline.setTag(null);
        this.endGuideline.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        // Tags each view in root with this binding.
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this binding takes no variables.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
