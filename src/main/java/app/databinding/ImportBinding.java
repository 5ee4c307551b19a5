/*
 * Binds an import screen layout by locating six views by id and passing the import button and
 * preview container to the base binding. The layout has no variables or expressions, so rebinding
 * only resets mDirtyFlags under the object lock. Construction tags the root and schedules one
 * rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public final class ImportBinding extends ImportBaseBinding {

  @Nullable
      private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // Six ids take slots 1 to 6, with the root at 0, giving the 7 slots requested below.
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.title, 1);
      sViewsWithIds.put(R.id.textView27, 2);
      sViewsWithIds.put(R.id.previewcontainer, 3);
      sViewsWithIds.put(R.id.importInstalledIconPack, 4);
      sViewsWithIds.put(R.id.leftBorder, 5);
      sViewsWithIds.put(R.id.rightBorder, 6);
  }

  private long mDirtyFlags = -1;

  public ImportBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is one more than the highest slot in sViewsWithIds. Adding an id here needs this count
    // raised to match.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ImportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 (importInstalledIconPack) becomes importButton and slot 3 (previewcontainer) becomes
    // previewContainer, so the field names differ from the layout ids.
    super(bindingComponent, root, (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[3]);
    // These casts only check view types, for example that leftBorder and rightBorder are
    // ConstraintLayout Guidelines. A mismatch throws ClassCastException.
    android.widget.TextView importButton = (android.widget.TextView) bindings[4];
    androidx.constraintlayout.widget.Guideline leftBorder = (androidx.constraintlayout.widget.Guideline) bindings[5];
    android.widget.LinearLayout previewContainer = (android.widget.LinearLayout) bindings[3];
    androidx.constraintlayout.widget.Guideline rightBorder = (androidx.constraintlayout.widget.Guideline) bindings[6];
    android.widget.TextView textView27 = (android.widget.TextView) bindings[2];
    android.widget.TextView title = (android.widget.TextView) bindings[1];
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Lets the binding be looked up again from its root view.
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
    // Returns false for any id, since there are no variables.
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
