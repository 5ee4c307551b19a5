/*
 * Abstract binding that gives five avatar image views and a title view as final fields for a
 * subclass to fill in its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonsBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarOne;
    @NonNull
    public final ImageView avatarTwo;
    @NonNull
    public final ImageView avatarThree;
    @NonNull
    public final ImageView avatarFour;
    @NonNull
    public final ImageView avatarFive;
    @NonNull
    public final TextView titleView;

    /**
     * The five ImageViews are taken by position, so passing them in another order compiles but
     * binds avatars to the wrong fields.
     */
    protected ImageButtonsBaseBinding(Object bindingComponent, View root, @NonNull ImageView avatarOne, @NonNull ImageView avatarTwo, @NonNull ImageView avatarThree, @NonNull ImageView avatarFour, @NonNull ImageView avatarFive, @NonNull TextView titleView) {
        super(bindingComponent, root, 0);
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
        this.avatarFour = avatarFour;
        this.avatarFive = avatarFive;
        this.titleView = titleView;
    }
}
