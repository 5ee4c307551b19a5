/*
 * Base binding that holds an icon and a label. Its constructor takes the root first and the
 * binding component last, unlike the other bases here, so subclasses must keep that order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconLabelBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;

    protected AbstractIconLabelBinding(View _root, ImageView icon, TextView label,
            Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.label = label;
    }
}
