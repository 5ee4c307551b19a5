/*
 * Base binding that keeps one RecyclerView as a public final field and passes root and component
 * to ViewDataBinding with zero observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding2
        extends ViewDataBinding {

    public final RecyclerView buttonRecyclerView;

    protected RecyclerBaseBinding2(Object bindingComponent, View root,
                                   RecyclerView buttonRecyclerView) {
        super(bindingComponent, root, 0);
        this.buttonRecyclerView = buttonRecyclerView;
    }

}
