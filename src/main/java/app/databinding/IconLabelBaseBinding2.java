/*
 * Base binding that keeps an icon ImageView and a label TextView as public final fields and passes
 * zero observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBaseBinding2
        extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;

    protected IconLabelBaseBinding2(Object bindingComponent, View root,
                                    ImageView icon, TextView label) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.label = label;
    }

}
