/*
 * Abstract binding for the link account screen's views, plus a static inflate() that creates the
 * binding through the data binding library's default component. SignInBinding extends it and
 * supplies the views from its mapped array.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.iconpackstudio.revanced.R;

public abstract class LinkAccountBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView privacyPolicy;
    @NonNull
    public final RainbowView rainbowView;
    @NonNull
    public final View progressLayout;
    @NonNull
    public final TextView windowTitle;
    @NonNull
    public final TextView siginGoogleButton;

    /**
     * Parameters are positional, and two of them are plain TextViews. SignInBinding passes slots
     * 0, 5, 8, 9, 1 and 6 in that order.
     */
    protected LinkAccountBinding(Object bindingComponent, View root, @NonNull ConstraintLayout rootLayout, @NonNull TextView privacyPolicy, @NonNull RainbowView rainbowView, @NonNull View progressLayout, @NonNull TextView windowTitle, @NonNull TextView siginGoogleButton) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.privacyPolicy = privacyPolicy;
        this.rainbowView = rainbowView;
        this.progressLayout = progressLayout;
        this.windowTitle = windowTitle;
        this.siginGoogleButton = siginGoogleButton;
    }

    @NonNull
    public static LinkAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default DataBindingComponent has been set globally, which is null if none
        // was set.
        Object defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast throws ClassCastException if the binding created for this layout does not
        // extend LinkAccountBinding.
        return (LinkAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_link_account, root, attachToRoot, defaultComponent);
    }
}
