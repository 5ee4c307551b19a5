/*
 * Binds a slider layout that has several top-level views and no variables. All six views are found
 * by their binding tags, so no id map is used. The constructor clears those tags, tags every root
 * with this binding, sets dirty flag 1 and schedules a rebind. executeBindings completes that
 * rebind by clearing the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import fenrelia.customviews.CustomSeekBar;

public final class SliderBindingImpl extends app.databinding.SliderBinding {

    private long dirtyFlags = -1;

    public SliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] views) {
        // Takes an array of roots, and views[0] becomes the binding's root. Slots 0 to 5 map in
        // turn to previewImage, valueText, labelText, container, seekBar and guideline.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 6, null, null));
    }

    private SliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] views, Object[] mBindings) {
        super(bindingComponent, views[0],
                (Guideline) mBindings[5], (ImageView) mBindings[0], (TextView) mBindings[1], (CustomSeekBar) mBindings[4], (FrameLayout) mBindings[3], (TextView) mBindings[2]
        );

        guideline.setTag(null);
        previewImage.setTag(null);
        valueText.setTag(null);
        seekBar.setTag(null);
        container.setTag(null);
        labelText.setTag(null);
        // Marks each root view as owned by this binding, not only views[0].
        setRootTag(views);

        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
