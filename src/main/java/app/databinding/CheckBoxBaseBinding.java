/*
 * Abstract binding that gives a check box row's check box, title and subtitle as final fields for
 * a subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * titleView comes before subtitleView here, the reverse of the field order; both are
     * TextViews, so a swap compiles silently.
     */
    protected CheckBoxBaseBinding(Object bindingComponent, View root, @NonNull AppCompatCheckBox checkBox, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
