/*
 * Abstract binding that exposes the author setup screen's views as final, non-null fields.
 * AuthorSetupBinding builds it by casting entries of the array from mapBindings() and passing them
 * to the constructor, with the root ConstraintLayout arriving as rootLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.RoundedImageView2;

public abstract class AuthorSetupBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText authorNameEditText;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView chooseAvatar;
    @NonNull
    public final TextView continueButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;
    @NonNull
    public final RoundedImageView2 userPic;
    @NonNull
    public final ImageView validator;

    /**
     * Parameters are taken by position, and several share a type (three TextViews, two
     * ImageViews), so swapping two of them still compiles but binds the wrong views.
     * AuthorSetupBinding passes chooseAvatar from slot 13 and continueButton from slot 12.
     */
    protected AuthorSetupBaseBinding(Object bindingComponent, View root, @NonNull EditText authorNameEditText, @NonNull ImageView backButton, @NonNull TextView chooseAvatar, @NonNull TextView continueButton, @NonNull ConstraintLayout rootLayout, @NonNull ProgressBar progress, @NonNull TextView title, @NonNull RoundedImageView2 userPic, @NonNull ImageView validator) {
        super(bindingComponent, root, 0);
        this.authorNameEditText = authorNameEditText;
        this.backButton = backButton;
        this.chooseAvatar = chooseAvatar;
        this.continueButton = continueButton;
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.title = title;
        this.userPic = userPic;
        this.validator = validator;
    }
}
