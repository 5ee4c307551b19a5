/*
 * Base binding that keeps a SquareImageView icon and a label TextView as public final fields. It
 * tracks no observable fields and adds no behaviour of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.SquareImageView;

public abstract class SquareIconLabelBaseBinding
        extends ViewDataBinding {

    public final SquareImageView icon;
    public final TextView label;

    protected SquareIconLabelBaseBinding(Object bindingComponent, View root,
                                         SquareImageView icon, TextView label) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.label = label;
    }

}
