/*
 * Holds the public, non-null view references of the editing screen: the preview with its controls
 * and touch area, the effect selector and editor panels, the tabbed pager with its dots, the title
 * and the done button. A concrete binding locates these views in its layout and passes them in
 * through the constructor. The fields are final, so callers can keep them for the binding's
 * lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenrelia.iconpackstudio.editor.editingActivity.NavigationView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewControlsView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewTouchView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewView;

public abstract class EditingActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentBar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout fxEditorPanel;

  @NonNull
  public final LinearLayout fxSelectorPanel;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final PreviewControlsView previewControls;

  @NonNull
  public final PreviewTouchView previewTouchArea;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments must come in exactly this order. The subclass passes its slot 0 as rootLayout and
   * the others by their mapped index, so swapping two parameters of the same type would compile
   * but bind the wrong view.
   */
  protected EditingActivityBaseBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, LinearLayout contentBar, LinearLayout contentContainer,
      Button doneButton, LinearLayout fxEditorPanel, LinearLayout fxSelectorPanel,
      NavigationView navigationView, PreviewView preview, PreviewControlsView previewControls,
      PreviewTouchView previewTouchArea, TabLayout tabDots, TextView title, ViewPager viewPager) {
    // The 0 tells ViewDataBinding that no observable fields are tracked, so no field-change
    // listeners are registered for this binding.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.contentBar = contentBar;
    this.contentContainer = contentContainer;
    this.doneButton = doneButton;
    this.fxEditorPanel = fxEditorPanel;
    this.fxSelectorPanel = fxSelectorPanel;
    this.navigationView = navigationView;
    this.preview = preview;
    this.previewControls = previewControls;
    this.previewTouchArea = previewTouchArea;
    this.tabDots = tabDots;
    this.title = title;
    this.viewPager = viewPager;
  }
}
