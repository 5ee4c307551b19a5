/*
 * Plays a part in data binding's chain of mappers. collectDependencies names the base adapters
 * mapper, and every lookup here returns null or 0, the answers for a layout, tag or BR id this
 * mapper does not know, so the other mappers in the chain handle them.
 */
package fenrelia.whiteIconPack;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * Data binding mapper of a module that maps no layouts itself and defers to the base adapters mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A fresh base adapters mapper is built on each call and returned as the only dependency.
    return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // null means this mapper has no binding for the layout, not that binding failed.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the data binding value for an unknown layout tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
