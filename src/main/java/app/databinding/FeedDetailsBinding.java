/*
 * Holds typed references to eleven views of a layout: three ConstraintLayout containers, five
 * AppCompatTextView fields and three TextView fields. It binds no variables, so a subclass only
 * has to map the views and hand them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FeedDetailsBinding extends ViewDataBinding {

    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView errorAcknowledgedButton;
    /**
     * One of the three ConstraintLayout containers, alongside loadingLayout and shareLayout.
     */
    @NonNull
    public final ConstraintLayout errorLayout;
    @NonNull
    public final AppCompatTextView facebookButton;
    /**
     * Typed as a TextView, like descriptionText. The subclass casts the mapped view to that type,
     * so the layout must place a TextView at that slot.
     */
    @NonNull
    public final TextView shareIcon;
    @NonNull
    public final AppCompatTextView instagramButton;
    @NonNull
    public final ConstraintLayout loadingLayout;
    @NonNull
    public final AppCompatTextView otherButton;
    @NonNull
    public final AppCompatTextView redditButton;
    @NonNull
    public final ConstraintLayout shareLayout;
    @NonNull
    public final AppCompatTextView twitterButton;

    /**
     * Takes the views in a fixed parameter order that the subclass must match. The base is given 0
     * observable fields because nothing here listens for data changes.
     */
    protected FeedDetailsBinding(@Nullable final Object bindingComponent, @NonNull final View root, final android.widget.TextView descriptionText, final android.widget.TextView errorAcknowledgedButton, final androidx.constraintlayout.widget.ConstraintLayout errorLayout, final androidx.appcompat.widget.AppCompatTextView facebookButton, final android.widget.TextView shareIcon, final androidx.appcompat.widget.AppCompatTextView instagramButton, final androidx.constraintlayout.widget.ConstraintLayout loadingLayout, final androidx.appcompat.widget.AppCompatTextView otherButton, final androidx.appcompat.widget.AppCompatTextView redditButton, final androidx.constraintlayout.widget.ConstraintLayout shareLayout, final androidx.appcompat.widget.AppCompatTextView twitterButton) {
        super(bindingComponent, root, 0);
        this.descriptionText = descriptionText;
        this.errorAcknowledgedButton = errorAcknowledgedButton;
        this.errorLayout = errorLayout;
        this.facebookButton = facebookButton;
        this.shareIcon = shareIcon;
        this.instagramButton = instagramButton;
        this.loadingLayout = loadingLayout;
        this.otherButton = otherButton;
        this.redditButton = redditButton;
        this.shareLayout = shareLayout;
        this.twitterButton = twitterButton;
    }}
