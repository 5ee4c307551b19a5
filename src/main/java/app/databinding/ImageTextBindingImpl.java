package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

public final class ImageTextBindingImpl extends ImageTextBinding {

    private long dirtyFlags = -1L;

    public ImageTextBindingImpl(e_2 component, View[] root) {
        // root is an array, and root[0] serves as the binding's root. Elements 0 and 1 of the
        // mapped result are read.
        this(component, root, ViewDataBinding.s(root, 2));
    }

    private ImageTextBindingImpl(e_2 component, View[] root, Object[] bindings) {
        super(component, root[0],
                ((ImageView) bindings[0]),
                ((TextView) bindings[1])
        );
        iconImage.setTag(null);
        labelText.setTag(null);
        // No dataBinding tag is set on a single root here; the whole array is passed to x instead.
        this.x(root);

        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.v();
    }

    protected final boolean t(int localFieldId, int fieldId, Object observable) {
        return false;
    }

    protected final void i() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public final boolean o() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }
}
