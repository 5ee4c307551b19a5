package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import fenrelia.iconpackstudio.revanced.R;

public final class TextViewBindingImpl extends TextViewBinding {

    private long dirtyFlags = -1L;

    public TextViewBindingImpl(e_2 component, View root) {
        // Only element 0 is read, cast to TextView, and no id map is passed.
        super(component, root, ((TextView) ViewDataBinding.r(root, 1, null)[0]));
        titleText.setTag(null);
        // Stores this binding on the root view under the dataBinding key.
        root.setTag(R.id.dataBinding, this);

        // Starts dirty, so o() reports true until i() resets dirtyFlags to 0.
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
