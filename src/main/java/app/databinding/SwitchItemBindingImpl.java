/*
 * Maps a five-slot row layout onto RadioRowBaseBinding: an image, a title, a description and an
 * AppCompatRadioButton. It binds no variables. The constructor and invalidateAll set bit 0x1 and
 * request a rebind, and executeBindings only clears the flags, which is all hasPendingBindings
 * reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.revanced.R;

public final class SwitchItemBindingImpl extends RadioRowBaseBinding {

    private static final SparseIntArray sViewIdMap;


    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.imageView6, 1);
        sViewIdMap.put(R.id.title, 2);
        sViewIdMap.put(R.id.description, 3);
        // The switchViewCompat id holds an AppCompatRadioButton, as the cast in the constructor
        // requires.
        sViewIdMap.put(R.id.switchViewCompat, 4);
    }

    private long dirtyFlags = -1;

    public SwitchItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIdMap));
    }

    // The layout's views are mapped once and handed to the base binding.
    private SwitchItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots go to the base in the order 3, 1, 4, 2 (description, image, radio button, title by
        // layout id). This order must follow the base constructor's parameter order.
        super(bindingComponent, root, (TextView) bindings[3], (ImageView) bindings[1], (AppCompatRadioButton) bindings[4], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id, because this layout has no variables.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        return false;
    }

}
