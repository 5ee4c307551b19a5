/*
 * Abstract binding holding an icon image and a label text view in public final fields; a subclass
 * supplies both views and no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView labelText;

    protected ImageTextBinding(Object component, View root,
                               ImageView iconImage, TextView labelText) {
        super(component, root, 0);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
