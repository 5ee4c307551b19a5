/*
 * Inflates the single-selection layout straight into a given parent and checks that its four
 * required views can be found there, returning a holder for the help button. Unlike the data
 * binding classes here it does no binding. A missing view fails fast with that view's resource
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.revanced.R;

/**
 * Binding for layout/single_selection_layout.xml, inflated into a given parent.
 */
public final class SingleSelectionBinding {
    public final ImageView helpButton;

    public static SingleSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected before inflating, since the layout is attached to it and
        // looked up through it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.single_selection_layout,
                parent);
        // Every required view is looked up in the parent; the first missing one is reported.
        int id;
        // id always holds the id being tried, so after a break it names the missing view for the
        // message.
        missingId: {
            id = R.id.guideline4;
            Guideline guideline4 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(parent, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.helpButton;
            ImageView helpButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(parent, id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(parent, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(parent, id);
            if (title == null) {
                break missingId;
            }

            // Only helpButton is kept; the other three views are checked for presence and then
            // dropped.
            return new SingleSelectionBinding(helpButton);
        }
        String missingId = parent.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private SingleSelectionBinding(ImageView helpButton) {
        this.helpButton = helpButton;
    }
}
