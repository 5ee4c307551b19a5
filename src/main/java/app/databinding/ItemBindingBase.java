/*
 * Abstract base keeping the root layout, an image view and a title text of one layout, plus the
 * PlaceholderFeedItem that a subclass stores through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import feedui.PlaceholderFeedItem;

public abstract class ItemBindingBase extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final TextView titleText;
    /**
     * This field is not final and is set only through a subclass's setItem; it is null until then.
     */
    protected PlaceholderFeedItem item;

    protected ItemBindingBase(Object _bindingComponent, View _root,
            ConstraintLayout rootLayout, ImageView imageView, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public abstract void setItem(PlaceholderFeedItem item);
}
