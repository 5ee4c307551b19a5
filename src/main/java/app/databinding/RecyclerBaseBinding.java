/*
 * Abstract binding whose one view field is the RecyclerView; RecycleListBinding fills it from slot
 * 2 of its mapped array.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycleView;

    protected RecyclerBaseBinding(Object bindingComponent, View root, @NonNull RecyclerView recycleView) {
        super(bindingComponent, root, 0);
        this.recycleView = recycleView;
    }
}
