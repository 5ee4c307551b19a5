/*
 * Data binding mapper for a module that maps no layouts of its own: it returns no bindings, names
 * no tags or ids, and lists the base adapters mapper as its only dependency.
 */
package fenrelia.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The array is empty, and SparseIntArray.get returns 0 for a missing key, so every layoutId
     * looks up as 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Double-brace initialization builds an anonymous ArrayList subclass holding that single
        // mapper.
        return new ArrayList<DataBinderMapper>(1) {{
            add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }};
    }


    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returning on an empty array comes before views[0] is read, which would otherwise throw
        // an index exception.
        if (views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * This module maps no layouts, so no tag names one of its layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * This module declares no binding variables, so no id has a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
