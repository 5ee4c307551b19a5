/*
 * Binds a grid item layout that has more than one root view. It collects five image views and a
 * title view from the tagged views and passes them to the base binding. The layout has no
 * variables or expressions, so rebinding only clears mDirtyFlags. Every root is tagged with this
 * binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class GridItemBinding extends ImageButtonsBaseBinding {

  private long mDirtyFlags = -1;

  public GridItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // Passing null as the id map means only views the layout marks for binding get slots. The 8
    // slots cover indices 0 to 7.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 8, null, null));
  }

  private GridItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // roots[0] becomes the base root. Slots 6, 4, 5, 2 and 1 are the image views and slot 7 the
    // title, passed in the base constructor's order.
    super(bindingComponent, roots[0]
        , (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[7]);
    this.avatarOne.setTag(null);
    this.avatarTwo.setTag(null);
    ((android.widget.FrameLayout) bindings[0]).setTag(null);
    ((android.widget.FrameLayout) bindings[3]).setTag(null);
    this.avatarThree.setTag(null);
    this.avatarFour.setTag(null);
    this.avatarFive.setTag(null);
    this.titleView.setTag(null);
    // Tags every root in the array, not only the first, so the binding can be reached from any of
    // them.
    setRootTag(roots);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, since this layout declares no variables to set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
