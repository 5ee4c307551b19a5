/*
 * Base binding for a name-entry layout that keeps several views as public final fields: the name
 * EditText, its TextInputLayout, a shuffle ImageView, two button TextViews and one more TextView.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class NameInputBaseBinding
        extends ViewDataBinding {

    public final EditText ipName;
    public final TextInputLayout nameTil;
    public final TextView neutralButton;
    public final TextView positiveButton;
    public final ImageView shuffleButton;
    public final TextView textView;

    /**
     * Takes the views by position. Passing two of the TextViews in swapped order compiles but
     * stores them in the wrong fields.
     */
    protected NameInputBaseBinding(Object bindingComponent, View root,
                                   EditText ipName, TextInputLayout nameTil, TextView neutralButton,
                                   TextView positiveButton, ImageView shuffleButton, TextView textView) {
        super(bindingComponent, root, 0);
        this.ipName = ipName;
        this.nameTil = nameTil;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.shuffleButton = shuffleButton;
        this.textView = textView;
    }

}
