/*
 * Binds a layout that has several root views to six views found by their binding tags, and keeps
 * one dirty-flag word so the data binding library can tell whether a rebind is pending. The
 * constructor maps the views, clears their tags, marks itself dirty and requests a rebind. The
 * layout has no variables or observed fields, so executeBindings only clears the flag, and
 * invalidateAll repeats the mark-and-request step.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fenrelia.colorPicker.mixed.HueFineTuningBar;

public final class ColorHueBinding extends ColorHueBindingBase {

    public ColorHueBinding(DataBindingComponent bindingComponent, View[] roots) {
        // No id table is passed, so all 6 slots are filled from the views' binding tags; for
        // example slot 0 becomes the image view and slot 5 the guideline.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, null, null));
    }

    private ColorHueBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (Guideline) bindings[5], (ImageView) bindings[0],
                (TextView) bindings[1], (HueFineTuningBar) bindings[4], (FrameLayout) bindings[3],
                (TextView) bindings[2]);
        // Once mapped, the binding tags have served their purpose and are cleared; setRootTag then
        // stores this binding on each of the roots.
        this.guideline.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.hueBar.setTag(null);
        this.frameLayout.setTag(null);
        this.valueText.setTag(null);
        setRootTag(roots);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones initializer runs after super returns, and the constructor body then replaces it
     * with 0x1; every read and write is synchronized on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * This layout binds no variables, so there is nothing to set and every id is taken as handled.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
