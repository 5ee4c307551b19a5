/*
 * Abstract binding for a profile-style screen that holds fifteen views in public final fields: one
 * image, five constraint layouts, seven text views, a frame layout and a recycler view. A subclass
 * constructor fills every field once, in parameter order. Nothing here tracks observables, as the
 * 0 passed to super shows, and no field changes afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfileScreenBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final ConstraintLayout rootLayout;

    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout sectionLayout;
    public final TextView sectionText;
    public final FrameLayout contentFrame;
    public final TextView footerText;

    public final ConstraintLayout cardLayout;
    public final ConstraintLayout bannerLayout;
    public final TextView buttonText;
    public final RecyclerView listView;
    public final TextView detailText;
    public final ConstraintLayout bottomLayout;
    public final TextView badgeText;

    /**
     * Each parameter fills the field of the same name, so a subclass must pass the views in
     * exactly this order. Swapping two TextView arguments would still compile but would fill the
     * wrong fields, for example titleText with the subtitle view.
     */
    protected ProfileScreenBinding(Object component, View root,
                                   ImageView imageView, ConstraintLayout rootLayout,
                                   TextView titleText, TextView subtitleText,
                                   ConstraintLayout sectionLayout, TextView sectionText,
                                   FrameLayout contentFrame, TextView footerText,
                                   ConstraintLayout cardLayout, ConstraintLayout bannerLayout, TextView buttonText,
                                   RecyclerView listView, TextView detailText,
                                   ConstraintLayout bottomLayout, TextView badgeText) {
        super(component, root, 0);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sectionLayout = sectionLayout;
        this.sectionText = sectionText;
        this.contentFrame = contentFrame;
        this.footerText = footerText;
        this.cardLayout = cardLayout;
        this.bannerLayout = bannerLayout;
        this.buttonText = buttonText;
        this.listView = listView;
        this.detailText = detailText;
        this.bottomLayout = bottomLayout;
        this.badgeText = badgeText;
    }
}
