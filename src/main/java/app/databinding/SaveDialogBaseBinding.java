/*
 * Holds the views of a save dialog. These cover the overwrite row and the save-as radio button,
 * the old and new icon previews, the home screen and drawer checkboxes, the container around them,
 * and the cancel, export and confirm buttons. A concrete binding locates them by id and passes
 * them in. The final fields keep the same views for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class SaveDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout applyContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final AppCompatCheckBox chkDrawer;

  @NonNull
  public final AppCompatCheckBox chkHomeScreen;

  @NonNull
  public final AppCompatRadioButton chkSaveAs;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView exportButton;

  @NonNull
  public final ImageView previewNew;

  @NonNull
  public final ImageView previewNew2;

  @NonNull
  public final ImageView previewOld;

  @NonNull
  public final RelativeLayout rowOverwrite;

  @NonNull
  public final LinearLayout save;

  /**
   * Thirteen views must come in exactly this order. Several share a type (three ImageViews, three
   * TextViews), so a swap would compile but bind the wrong view.
   */
  protected SaveDialogBaseBinding(Object _bindingComponent, View _root,
      LinearLayout applyContainer, TextView cancelButton, AppCompatCheckBox chkDrawer,
      AppCompatCheckBox chkHomeScreen, AppCompatRadioButton chkSaveAs, TextView confirmButton,
      FrameLayout divider, TextView exportButton, ImageView previewNew, ImageView previewNew2,
      ImageView previewOld, RelativeLayout rowOverwrite, LinearLayout save) {
    // The 0 tells ViewDataBinding that no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.applyContainer = applyContainer;
    this.cancelButton = cancelButton;
    this.chkDrawer = chkDrawer;
    this.chkHomeScreen = chkHomeScreen;
    this.chkSaveAs = chkSaveAs;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.exportButton = exportButton;
    this.previewNew = previewNew;
    this.previewNew2 = previewNew2;
    this.previewOld = previewOld;
    this.rowOverwrite = rowOverwrite;
    this.save = save;
  }
}
