/*
 * Abstract binding for a list screen that keeps the root layout, a title view, a recycler view and
 * an icon view in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.library.compat.view.TextViewCompat;

public abstract class ListFragmentBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextViewCompat titleView;

    public final RecyclerView recyclerView;
    public final ImageView iconView;

    /**
     * Position, not name, decides each field: the recycleView argument fills recyclerView and
     * settingsButton fills iconView.
     */
    protected ListFragmentBinding(Object component, View root,
                                  ConstraintLayout rootLayout,
                                  TextViewCompat titleView,
                                  RecyclerView recycleView,
                                  ImageView settingsButton) {
        super(component, root, 0);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.recyclerView = recycleView;
        this.iconView = settingsButton;
    }
}
