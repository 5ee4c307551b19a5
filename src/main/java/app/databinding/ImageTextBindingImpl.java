/*
 * Binds a layout that has several root views to its icon and label. The public constructor maps
 * two views from the root array, and the private one passes them to the base class, clears their
 * tags, registers the roots and starts dirty with a rebind request. executeBindings only clears
 * the flag, and setVariable returns false, reporting every variable id as unhandled.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ImageTextBindingImpl extends ImageTextBinding {

    private long dirtyFlags = -1L;

    public ImageTextBindingImpl(DataBindingComponent component, View[] root) {
        // Passes null for both the include map and the id map, so only views found through their
        // binding tags fill the two slots.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    private ImageTextBindingImpl(DataBindingComponent component, View[] root, Object[] bindings) {
        // The first element of the root array becomes the binding's root view; the two slots are
        // cast to ImageView and TextView and throw if the types differ.
        super(component, root[0],
                ((ImageView) bindings[0]),
                ((TextView) bindings[1])
        );
        iconImage.setTag(null);
        labelText.setTag(null);
        // No dataBinding tag is set on a single root here; the whole array is passed to setRootTag instead.
        this.setRootTag(root);

        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    protected final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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
        return false;
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }
}
