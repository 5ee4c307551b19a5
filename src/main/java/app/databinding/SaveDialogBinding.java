/*
 * Binds a save dialog layout held in a ScrollView. It locates eighteen views by id and passes
 * thirteen of them to the base binding. The layout has no variables or expressions, so each rebind
 * only clears mDirtyFlags, which is guarded by the object lock. The public constructor maps the
 * tree, and the private one casts the slots, tags the root and schedules the first rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public final class SaveDialogBinding extends SaveDialogBaseBinding {

  @Nullable
      private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // Eighteen ids take slots 1 to 18. Slot 0 is the ScrollView root, giving the 19 slots
      // requested below.
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.save, 1);
      sViewsWithIds.put(R.id.rowOverwrite, 2);
      sViewsWithIds.put(R.id.previewNew, 3);
      sViewsWithIds.put(R.id.imageView, 4);
      sViewsWithIds.put(R.id.previewOld, 5);
      sViewsWithIds.put(R.id.chkOverwrite, 6);
      sViewsWithIds.put(R.id.rowSaveAsNew, 7);
      sViewsWithIds.put(R.id.previewNew2, 8);
      sViewsWithIds.put(R.id.imageView2, 9);
      sViewsWithIds.put(R.id.previewOld2, 10);
      sViewsWithIds.put(R.id.chkSaveAs, 11);
      sViewsWithIds.put(R.id.divider, 12);
      sViewsWithIds.put(R.id.apply, 13);
      sViewsWithIds.put(R.id.chkHomeScreen, 14);
      sViewsWithIds.put(R.id.chkDrawer, 15);
      sViewsWithIds.put(R.id.cancelButton, 16);
      sViewsWithIds.put(R.id.exportButton, 17);
      sViewsWithIds.put(R.id.confirmButton, 18);
  }

  private long mDirtyFlags = -1;

  public SaveDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the root plus the 18 mapped ids. It must stay one more than the highest index in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private SaveDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order. For example,
    // applyContainer is slot 13 (id apply), cancelButton slot 16, chkSaveAs slot 11, previewNew
    // slot 3, previewNew2 slot 8, previewOld slot 5, rowOverwrite slot 2 and save slot 1.
    super(bindingComponent, root, (android.widget.LinearLayout) bindings[13], (android.widget.TextView) bindings[16], (androidx.appcompat.widget.AppCompatCheckBox) bindings[15], (androidx.appcompat.widget.AppCompatCheckBox) bindings[14], (androidx.appcompat.widget.AppCompatRadioButton) bindings[11],
        (android.widget.TextView) bindings[18], (android.widget.FrameLayout) bindings[12], (android.widget.TextView) bindings[17], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[5], (android.widget.RelativeLayout) bindings[2],
        (android.widget.LinearLayout) bindings[1]);
    android.widget.LinearLayout applyContainer = (android.widget.LinearLayout) bindings[13];
    android.widget.TextView cancelButton = (android.widget.TextView) bindings[16];
    androidx.appcompat.widget.AppCompatCheckBox chkDrawer = (androidx.appcompat.widget.AppCompatCheckBox) bindings[15];
    androidx.appcompat.widget.AppCompatCheckBox chkHomeScreen = (androidx.appcompat.widget.AppCompatCheckBox) bindings[14];
    // chkOverwrite, imageView, imageView2, previewOld2 and rowSaveAsNew are cast here but never
    // handed to the base. The casts still throw ClassCastException if the layout holds other view
    // types under those ids.
    androidx.appcompat.widget.AppCompatRadioButton chkOverwrite = (androidx.appcompat.widget.AppCompatRadioButton) bindings[6];
    androidx.appcompat.widget.AppCompatRadioButton chkSaveAs = (androidx.appcompat.widget.AppCompatRadioButton) bindings[11];
    android.widget.TextView confirmButton = (android.widget.TextView) bindings[18];
    android.widget.FrameLayout divider = (android.widget.FrameLayout) bindings[12];
    android.widget.TextView exportButton = (android.widget.TextView) bindings[17];
    android.widget.ImageView imageView = (android.widget.ImageView) bindings[4];
    android.widget.ImageView imageView2 = (android.widget.ImageView) bindings[9];
    android.widget.ImageView previewNew = (android.widget.ImageView) bindings[3];
    android.widget.ImageView previewNew2 = (android.widget.ImageView) bindings[8];
    android.widget.ImageView previewOld = (android.widget.ImageView) bindings[5];
    android.widget.ImageView previewOld2 = (android.widget.ImageView) bindings[10];
    android.widget.RelativeLayout rowOverwrite = (android.widget.RelativeLayout) bindings[2];
    android.widget.RelativeLayout rowSaveAsNew = (android.widget.RelativeLayout) bindings[7];
    ((android.widget.ScrollView) bindings[0]).setTag(null);
    // Lets the binding be found again from its root view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 0x1 keeps hasPendingBindings true until executeBindings runs.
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
    // Returns false for any id, since the layout declares no variables.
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
