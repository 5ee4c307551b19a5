/*
 * Binds an icon preview layout by locating the preview image and name text by id and passing them
 * to the base binding. The layout has no variables or expressions, so rebinding only clears the
 * dirty flag kept under the object lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public final class IconPreviewBinding2 extends IconPreviewBaseBinding {

  @Nullable
      private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // Three ids take slots 1 to 3, with the root at slot 0, giving the 4 slots requested from
      // mapBindings.
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.preview, 1);
      sViewsWithIds.put(R.id.ipName, 2);
      sViewsWithIds.put(R.id.more, 3);
  }

  private long mDirtyFlags = -1;

  public IconPreviewBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private IconPreviewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes root, preview, name and then the binding component, so the
    // arguments are ordered differently from the other bindings here.
    super(root, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]
      , bindingComponent);
    // These casts only check the view types of the name and more views. A mismatch throws
    // ClassCastException during construction.
    android.widget.TextView ipName = (android.widget.TextView) bindings[2];
    android.widget.ImageView more = (android.widget.ImageView) bindings[3];
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Lets the binding be found again from its root view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id, since this layout has no variables.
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
