/*
 * Binds a confirmation dialog layout whose views are found once at construction and handed to the
 * base binding. The layout has no variables or expressions, so a rebind only clears the dirty
 * flag. The public constructor maps the view tree into an array. The private constructor takes
 * views out by index, marks the binding dirty and schedules the first rebind. mDirtyFlags is read
 * and written only under the object's own lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public final class ConfirmDialogBinding extends CheckBoxBaseBinding {

  /**
   * Maps each layout id to its slot in the array filled by mapBindings. Slot 0 holds the root, so
   * seven ids give an array of 8 entries.
   */
  @Nullable
      private static final android.util.SparseIntArray sViewsWithIds;
  static {
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.imageView3, 1);
      sViewsWithIds.put(R.id.textView, 2);
      sViewsWithIds.put(R.id.textView4, 3);
      sViewsWithIds.put(R.id.negativeButton, 4);
      sViewsWithIds.put(R.id.dontShowItAgain, 5);
      sViewsWithIds.put(R.id.positiveButton, 6);
      sViewsWithIds.put(R.id.space, 7);
  }

  private long mDirtyFlags = -1;

  public ConfirmDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 8 must be one more than the highest index in sViewsWithIds, or slot 7 would fall outside
    // the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ConfirmDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 5, 4 and 6 (dontShowItAgain, negativeButton, positiveButton) go to the base class in
    // that order. Each cast throws ClassCastException if the layout holds a different view type
    // under that id.
    super(bindingComponent, root, (androidx.appcompat.widget.AppCompatCheckBox) bindings[5], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6]);
    android.widget.ImageView imageView3 = (android.widget.ImageView) bindings[1];
    android.widget.Space space = (android.widget.Space) bindings[7];
    android.widget.TextView textView = (android.widget.TextView) bindings[2];
    android.widget.TextView textView4 = (android.widget.TextView) bindings[3];
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under R.id.dataBinding so it can be looked up again from the
    // view.
    root.setTag(R.id.dataBinding, this);
    // Setting bit 0x1 makes hasPendingBindings report true until executeBindings clears it.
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

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * This layout binds no variables, so there is nothing to set and every id is taken as handled.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
