/*
 * Base binding that keeps an icon ImageView, two TextViews and an AppCompatRadioButton as public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class RadioRowBaseBinding
        extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView titleText;
    public final AppCompatRadioButton radioButton;
    public final TextView subtitleText;

    /**
     * The title comes before the icon here. Title and subtitle share a type, so swapping them
     * still compiles.
     */
    protected RadioRowBaseBinding(Object bindingComponent, View root,
                                  TextView titleText, ImageView iconImage,
                                  AppCompatRadioButton radioButton, TextView subtitleText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.radioButton = radioButton;
        this.subtitleText = subtitleText;
    }

}
