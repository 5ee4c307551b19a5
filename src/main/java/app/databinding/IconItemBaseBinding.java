/*
 * Abstract binding that gives an icon cell's SquareImageView and label as final fields for a
 * subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.SquareImageView;

public abstract class IconItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final SquareImageView icon;
    @NonNull
    public final TextView label;

    /**
     * Both views are taken by position; IconItemBinding2 passes slots 1 and 2.
     */
    protected IconItemBaseBinding(Object bindingComponent, View root, @NonNull SquareImageView icon, @NonNull TextView label) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.label = label;
    }
}
