package fenrelia.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.e_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends d_2 {
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List<d_2> a() {
        // Adds the base adapters mapper as the only dependency.
        return new ArrayList<d_2>(1) {{
            add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }};
    }


    @Override
    public final ViewDataBinding b(e_2 bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so only layouts mapped to a positive
        // value require a tagged view.
        if (layoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(e_2 bindingComponent, View[] views, int layoutId) {
        // An empty array returns null before views[0] is read.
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
}
