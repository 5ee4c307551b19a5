/*
 * Abstract data binding that exposes one fading frame layout, set by a subclass and kept in a
 * public final field, with no observable fields tracked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.FadingFrameLayout;

public abstract class FadingFrameBinding extends ViewDataBinding {
    public final FadingFrameLayout fadingLayout;

    protected FadingFrameBinding(Object component, View root, FadingFrameLayout fadingLayout) {
        super(component, root, 0);
        this.fadingLayout = fadingLayout;
    }
}
