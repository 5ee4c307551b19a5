package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public final class ConfirmDialogBinding extends CheckBoxBaseBinding {

  @Nullable
      private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // The seven ids fill slots 1 to 7. Slot 0 is not in the map and is read below as the
      // ConstraintLayout, which gives the array size of 8.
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
    Object[] bindings = ViewDataBinding.r(root, 8, sViewsWithIds);
    androidx.appcompat.widget.AppCompatCheckBox dontShowItAgain = (androidx.appcompat.widget.AppCompatCheckBox) bindings[5];
    android.widget.ImageView imageView3 = (android.widget.ImageView) bindings[1];
    android.widget.TextView negativeButton = (android.widget.TextView) bindings[4];
    android.widget.TextView positiveButton = (android.widget.TextView) bindings[6];
    android.widget.Space space = (android.widget.Space) bindings[7];
    android.widget.TextView textView = (android.widget.TextView) bindings[2];
    android.widget.TextView textView4 = (android.widget.TextView) bindings[3];
    // Only the checkbox and the two buttons reach the base class. The image, the two text views
    // and the space are looked up but kept only as locals.
    super(bindingComponent, root, dontShowItAgain, negativeButton, positiveButton);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view under R.id.dataBinding.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // The single dirty bit makes hasPendingBindings return true until executeBindings clears
        // it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean t(int localFieldId, int fieldId, Object object) {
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
