/*
 * Concrete binding for a one-view layout. mapBindings finds the single tagged TextView at slot 0,
 * which becomes titleText, and the root is tagged with this binding. The binding starts dirty,
 * requests a rebind, and executeBindings only clears the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.revanced.R;

public final class TextViewBindingImpl extends TextViewBinding {

    private long dirtyFlags = -1L;

    public TextViewBindingImpl(DataBindingComponent component, View root) {
        // The lookup runs inside the super argument so the TextView is ready for the base
        // constructor; with one slot and no id map, only the tagged view at index 0 is found.
        super(component, root, ((TextView) ViewDataBinding.mapBindings(component, root, 1, null, null)[0]));
        titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Starts dirty, so hasPendingBindings() reports true until executeBindings() resets dirtyFlags to 0.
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
        // No variable id is handled, so every call returns false.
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
