/*
 * Base for a color row binding: it holds a color id label, a description, a secondary action
 * container and a color icon, and keeps the color that a subclass's setColor stores and applies.
 * The zero passed to the library base means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractColorItemBinding extends ViewDataBinding {
    protected Integer mColor;
    public final TextView colorId;
    public final TextView description;
    public final FrameLayout secondaryAction;
    public final ImageView colorIcon;

    protected AbstractColorItemBinding(Object _bindingComponent, View _root,
            TextView colorId, TextView description, FrameLayout layoutShadeActions,
            ImageView colorIcon) {
        super(_bindingComponent, _root, 0);
        this.colorId = colorId;
        this.description = description;
        this.secondaryAction = layoutShadeActions;
        this.colorIcon = colorIcon;
    }

    public abstract void setColor(Integer color);
}
