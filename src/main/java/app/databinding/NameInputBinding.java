/*
 * Binds the name-entry layout. The public constructor maps eight slots, 0 for the ConstraintLayout
 * and 1 to 7 by view id. The private one casts six of them into the base-class fields in the order
 * the base constructor expects. No variables are bound, and a dirty flag under the instance lock
 * records whether executeBindings() still has to run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class NameInputBinding
        extends NameInputBaseBinding {

    /**
     * View id to slot: text view 1, shuffle button 2, input layout 3, edit text 4, neutral button
     * 5, positive button 6, space 7.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.textView, 1);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.shuffleButton, 2);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.nameTil, 3);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.ipName, 4);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.neutralButton, 5);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.positiveButton, 6);
        viewIdMap.put(fenrelia.iconpackstudio.revanced.R.id.space, 7);

    }

    private long dirtyFlags = -1L;

    public NameInputBinding(DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private NameInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers are not in parameter order: the EditText is the first argument but
        // comes from slot 4.
        super(bindingComponent, root,
                (EditText) bindings[4],
                (TextInputLayout) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (ImageView) bindings[2],
                (TextView) bindings[1]);
        // The space has no field of its own and is only type-checked.
        Space space = (Space) bindings[7];
        ConstraintLayout ipNameI = (ConstraintLayout) bindings[0];
        // Clears the binding tag left on the slot-0 layout.
        ipNameI.setTag(null);
        // Saves this binding on the root view under the dataBinding key.
        root.setTag(fenrelia.iconpackstudio.revanced.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // Schedules a pass that calls executeBindings(), resetting the flag to 0.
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
        // Returns false for any id, because the layout has no variables.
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
