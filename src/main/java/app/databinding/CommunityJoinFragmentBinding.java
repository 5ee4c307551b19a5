/*
 * Holds typed references to seven views of the community join layout and inflates that layout
 * through data binding. Subclasses supply the views and this class only stores them in public
 * final fields. inflate returns whatever binding the data binding library creates for the layout,
 * cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public abstract class CommunityJoinFragmentBinding extends ViewDataBinding {
    public final ImageView backgroundImage;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final FrameLayout progressLayout;

    public final TextView subtitleText;
    public final TextView anonymousButtonText;
    public final TextView actionText;

    /**
     * Arguments map by position, not by name: the ImageView parameter becomes backgroundImage and
     * the ConstraintLayout parameter becomes rootLayout. The 0 passed to super means no local
     * observable fields are tracked.
     */
    protected CommunityJoinFragmentBinding(Object component, View root,
                                           ImageView backButton, ConstraintLayout backgroundImage,
                                           TextView titleText, FrameLayout progressLayout,
                                           TextView subtitleText, TextView anonymousButtonText,
                                           TextView actionText) {
        super(component, root, 0);
        this.backgroundImage = backButton;
        this.rootLayout = backgroundImage;
        this.titleText = titleText;
        this.progressLayout = progressLayout;
        this.subtitleText = subtitleText;
        this.anonymousButtonText = anonymousButtonText;
        this.actionText = actionText;
    }

    /**
     * Passes false for attaching, so the inflated root is not added to parent and the caller
     * attaches it. The default binding component is used, and the cast throws at run time if the
     * layout's generated binding is a different type.
     */
    public static CommunityJoinFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        DataBindingComponent defaultValue = DataBindingUtil.getDefaultComponent();
        return (CommunityJoinFragmentBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.community_join_fragment, parent, false, defaultValue);
    }
}
