/*
 * Declares the view fields of a profile layout and a ProfileViewModel slot for a concrete subclass
 * to use. Views are assigned by name from the constructor, whose parameter order differs from the
 * field order. The 1 passed to ViewDataBinding reserves one observable field for change tracking.
 * Subclasses must supply setViewModel and onEditClick.
 */
package app.databinding;

import android.view.View;

import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileViewModel;

public abstract class ProfileBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView bannerImage;
    public final android.widget.TextView subtitleText;
    public final androidx.recyclerview.widget.RecyclerView feedList;
    public final fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea hintArea;
    public final android.widget.ImageView avatarImage;
    public final android.widget.ImageView editButton;
    public final fenrelia.library.widgets.RoundedImageView2 profileImage;
    public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;
    public final android.widget.TextView followersText;
    public final android.widget.TextView nameText;

    /**
     * This class never assigns the field itself, so it stays null until a subclass sets it.
     */
    protected ProfileViewModel viewModel;

    protected ProfileBinding(Object bindingComponent, View root, android.widget.ImageView avatarImage, androidx.constraintlayout.motion.widget.MotionLayout motionLayout, android.widget.TextView nameText, androidx.recyclerview.widget.RecyclerView feedList, fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea hintArea, android.widget.TextView subtitleText, android.widget.ImageView bannerImage, android.widget.ImageView editButton, android.widget.TextView followersText, fenrelia.library.widgets.RoundedImageView2 profileImage) {
        super(bindingComponent, root, 1);
        this.bannerImage = bannerImage;
        this.subtitleText = subtitleText;
        this.feedList = feedList;
        this.hintArea = hintArea;
        this.avatarImage = avatarImage;
        this.editButton = editButton;
        this.profileImage = profileImage;
        this.motionLayout = motionLayout;
        this.followersText = followersText;
        this.nameText = nameText;
    }

    /**
     * It is declared without a body here, so each concrete binding decides what an edit click
     * does.
     */
    public abstract void onEditClick();

    public abstract void setViewModel(ProfileViewModel viewModel);

}
