/*
 * Binds a badge layout to a BindingViewModel. A view model passed through setVariable or
 * setViewModel marks the binding dirty and schedules a rebind. executeBindings then reads four
 * values from the model and applies them: image visibility, selected state, label text and
 * container alpha. The constructor forces a full first pass with bit 0x2, so the views are set
 * even before any model arrives.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import fenrelia.iconpackstudio.revanced.R;
import options.BindingViewModel;

public final class IconBadgeBinding extends ActionsBaseBinding {

  /**
   * Only the badge is located by id, at slot 4. Slots 0 to 3 come from views the layout marks for
   * binding, so mapBindings needs 5 slots in all.
   */
  @Nullable
      private static final android.util.SparseIntArray sViewsWithIds;
  static {
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.badge, 4);
  }
  /**
   * Kept as a field because executeBindings sets its alpha on every pass.
   */
  @NonNull
  private final android.widget.RelativeLayout badgeContainer;

  // 0x1: view model changed, 0x2: initial full binding
  private long mDirtyFlags = -1;

  public IconBadgeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private IconBadgeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 (badge) is passed first, then slots 2, 1 and 3, in the base constructor's order.
    super(bindingComponent, root, (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[2],
        (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3]);
    this.imageTwo.setTag(null);
    this.imageThree.setTag(null);
    this.badgeContainer = (android.widget.RelativeLayout) bindings[0];
    this.badgeContainer.setTag(null);
    this.titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 2 is routed to setViewModel. Any other id leaves variableSet false, which tells the
    // caller the variable was not handled.
    if (2 == variableId) {
        setViewModel((BindingViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable BindingViewModel ViewModel) {
    // The field is assigned before the dirty bit is set, so the pass that requestRebind schedules
    // reads the new model.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners under the same id 2 that setVariable accepts.
    notifyPropertyChanged(2);
    requestRebind();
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
    long dirtyFlags = 0;
    synchronized(this) {
        // Dirty bits are copied and cleared under the lock. A setViewModel that arrives during the
        // pass sets fresh bits and schedules another rebind instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        float viewModelActionEnabledAlpha = 0f;
        BindingViewModel viewModel = this.viewModel;
        java.lang.String viewModelLabel = null;
        int viewModelImageVisibility = 0;
        boolean viewModelSelected = false;

        // Either a model change (0x1) or the full pass (0x2) triggers a recompute.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean viewModelActionEnabled = false;
            boolean viewModelImageVisible = false;
            // With a null model the defaults apply: action disabled, image hidden, label null and
            // not selected.
            if(viewModel != null) {
                viewModelActionEnabled = viewModel.isActionEnabled();
                viewModelImageVisible = viewModel.isImageVisible();
                viewModelLabel = viewModel.getLabel();
                viewModelSelected = viewModel.isSelected();
            }
            if((dirtyFlags & 0x3L) != 0) {
                // The higher bits (0x8/0x4 for the action, 0x20/0x10 for the image) record which
                // branch was taken, in the local copy only.
                if(viewModelActionEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelImageVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // An enabled action gives alpha 1.0 and a disabled one 0.25. A null model therefore
            // shows the badge at 0.25.
            viewModelActionEnabledAlpha = ((viewModelActionEnabled) ? (1.0f) : (0.25f));
            // GONE rather than INVISIBLE, so a hidden image takes up no layout space.
            viewModelImageVisibility = ((viewModelImageVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageTwo.setVisibility(viewModelImageVisibility);
            this.imageThree.setSelected(viewModelSelected);
            BindingAdapters.setText(this.titleView, viewModelLabel);
            // The setAlpha call is guarded because View.setAlpha exists only from API level 11.
            if(getBuildSdkInt() >= 11) {

                this.badgeContainer.setAlpha(viewModelActionEnabledAlpha);
            }
        }
  }
}
