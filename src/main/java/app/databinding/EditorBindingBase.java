/*
 * Holds public final references to fourteen views of the editor layout, assigned once in the
 * constructor in parameter order. The subclass decides which mapped slot feeds each parameter, so
 * reordering the parameters here means reordering the casts there.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenrelia.customviews.HintDialog;
import fenrelia.iconpackstudio.editor.editingActivity.NavigationView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewControlsView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewTouchView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewView;

public abstract class EditorBindingBase extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout contentBar;
    public final LinearLayout contentContainer;
    public final LinearLayout fxEditorPanel;
    public final LinearLayout fxSelectorPanel;
    public final HintDialog hintDialog;
    public final NavigationView navigationView;
    /**
     * Typed as PreviewView; if the layout holds another view type at that id, the subclass cast
     * fails with ClassCastException.
     */
    public final PreviewView preview;
    public final Button previewButton;
    public final PreviewControlsView previewControls;
    /**
     * Filled from the preview_touch_area id; the field name drops the underscores.
     */
    public final PreviewTouchView previewTouchArea;
    public final TabLayout tabDots;
    public final TextView title;
    public final ViewPager viewPager;

    protected EditorBindingBase(Object _bindingComponent, View _root,
            ConstraintLayout rootLayout, LinearLayout contentBar, LinearLayout contentContainer,
            LinearLayout fxEditorPanel, LinearLayout fxSelectorPanel,
            HintDialog hintDialog, NavigationView navigationView, PreviewView preview,
            Button previewButton, PreviewControlsView previewControls,
            PreviewTouchView previewTouchArea,
            TabLayout tabDots, TextView title, ViewPager viewPager) {
        // The 0 tells ViewDataBinding there are no observed local fields, so it sets up no field
        // listeners.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.contentBar = contentBar;
        this.contentContainer = contentContainer;
        this.fxEditorPanel = fxEditorPanel;
        this.fxSelectorPanel = fxSelectorPanel;
        this.hintDialog = hintDialog;
        this.navigationView = navigationView;
        this.preview = preview;
        this.previewButton = previewButton;
        this.previewControls = previewControls;
        this.previewTouchArea = previewTouchArea;
        this.tabDots = tabDots;
        this.title = title;
        this.viewPager = viewPager;
    }
}
