/*
 * Locates the editing screen's views in an inflated layout and passes them to the base binding. It
 * has no variables or expressions, so each rebind just clears the dirty flag. The public
 * constructor runs mapBindings over the root. The private constructor casts each slot and hands
 * thirteen of them to the base in its fixed order. It then tags the root and schedules the first
 * rebind. mDirtyFlags is guarded by the object's lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

public final class EditingActivityBinding extends EditingActivityBaseBinding {

  /**
   * Sixteen ids fill slots 1 to 16. Slot 0 is the root layout, which is why the constructor asks
   * for 17 slots.
   */
  @Nullable
      private static final android.util.SparseIntArray sViewsWithIds;
  static {
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.preview, 1);
      sViewsWithIds.put(R.id.sheet, 2);
      sViewsWithIds.put(R.id.fxEditorPanel, 3);
      sViewsWithIds.put(R.id.navigationView, 4);
      sViewsWithIds.put(R.id.contentBar, 5);
      sViewsWithIds.put(R.id.scrollView, 6);
      sViewsWithIds.put(R.id.contentContainer, 7);
      sViewsWithIds.put(R.id.fxSelectorPanel, 8);
      sViewsWithIds.put(R.id.tabDots, 9);
      sViewsWithIds.put(R.id.viewPager, 10);
      sViewsWithIds.put(R.id.frameLayout, 11);
      sViewsWithIds.put(R.id.titleContainer, 12);
      sViewsWithIds.put(R.id.title, 13);
      sViewsWithIds.put(R.id.doneButton, 14);
      sViewsWithIds.put(R.id.previewControls, 15);
      sViewsWithIds.put(R.id.preview_touch_area, 16);
  }

  private long mDirtyFlags = -1;

  public EditingActivityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is 16 mapped ids plus the root. Adding an id to sViewsWithIds needs this count raised to
    // match.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private EditingActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor, not slot order. For example contentBar is slot
    // 5, contentContainer slot 7 and doneButton slot 14, passed as the second, third and fourth
    // views.
    super(bindingComponent, root,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.LinearLayout) bindings[5],
        (android.widget.LinearLayout) bindings[7],
        (android.widget.Button) bindings[14],
        (android.widget.LinearLayout) bindings[3],
        (android.widget.LinearLayout) bindings[8],
        (fenrelia.iconpackstudio.editor.editingActivity.NavigationView) bindings[4],
        (fenrelia.iconpackstudio.editor.editingActivity.PreviewView) bindings[1],
        (fenrelia.iconpackstudio.editor.editingActivity.PreviewControlsView) bindings[15],
        (fenrelia.iconpackstudio.editor.editingActivity.PreviewTouchView) bindings[16],
        (com.google.android.material.tabs.TabLayout) bindings[9],
        (android.widget.TextView) bindings[13],
        (androidx.viewpager.widget.ViewPager) bindings[10]);
    // These four casts only check that frameLayout, scrollView, sheet and titleContainer have the
    // expected types. A mismatch throws ClassCastException during construction.
    android.widget.FrameLayout frameLayout = (android.widget.FrameLayout) bindings[11];
    android.widget.ScrollView scrollView = (android.widget.ScrollView) bindings[6];
    android.widget.FrameLayout sheet = (android.widget.FrameLayout) bindings[2];
    android.widget.FrameLayout titleContainer = (android.widget.FrameLayout) bindings[12];
    // Clears the tag on the root layout now that mapBindings has found it.
    this.rootLayout.setTag(null);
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
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * With no expressions in the layout, a rebind consists only of resetting the dirty bits under
   * the lock.
   */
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
