/*
 * Base for a feed screen binding. It holds a motion layout, a recycler view, refresh, settings and
 * share buttons, a tag row inside a horizontal scroll, an empty-state icon and text, and several
 * text views. It also keeps the view model that a subclass's setViewModel stores. The zero passed
 * to the library base means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedViewModel;
import fenrelia.library.compat.view.TextViewCompat;

public abstract class FeedFragmentBinding extends ViewDataBinding {
    protected FeedViewModel mViewModel;
    public final TextViewCompat actionText;
    public final TextViewCompat authorName;
    public final TextViewCompat footerText;
    public final ImageView emptyIcon;
    public final TextView emptyText;
    public final TextViewCompat hintText;
    public final MotionLayout motionLayout;
    public final RecyclerView recyclerView;
    public final ImageView refreshButton;
    public final ImageView settingsButton;
    public final ImageView shareButton;
    public final TextViewCompat titleText;
    public final LinearLayout tagsContainer;
    public final HorizontalScrollView tagsScroll;

    /**
     * Views are passed by position, and several share a type: five TextViewCompat and four
     * ImageView, in an order that differs from the field order. Swapping two of the same type
     * still compiles but wires the wrong view to the field.
     */
    protected FeedFragmentBinding(Object _bindingComponent, View _root,
            MotionLayout motionLayout, RecyclerView recyclerView, ImageView refreshButton,
            TextViewCompat titleText, ImageView settingsButton, LinearLayout tagsContainer,
            HorizontalScrollView tagsScroll, TextViewCompat authorName, ImageView shareButton,
            TextView emptyText, ImageView emptyIcon, TextViewCompat footerText,
            TextViewCompat actionText, TextViewCompat hintText) {
        super(_bindingComponent, _root, 0);
        this.actionText = actionText;
        this.authorName = authorName;
        this.footerText = footerText;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
        this.refreshButton = refreshButton;
        this.settingsButton = settingsButton;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.tagsContainer = tagsContainer;
        this.tagsScroll = tagsScroll;
    }

    public abstract void setViewModel(FeedViewModel viewModel);
}
