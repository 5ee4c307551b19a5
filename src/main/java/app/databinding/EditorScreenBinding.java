/*
 * Abstract data binding for an editor screen that keeps six views in public final fields set once
 * by a subclass constructor: an image, the root layout, a recycler list, a rainbow view, an edit
 * text with back events and an overlay.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.library.widgets.EditTextBackEvent;

public abstract class EditorScreenBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    public final RainbowView rainbowView;

    public final EditTextBackEvent editText;
    public final View overlayView;

    protected EditorScreenBinding(Object component, View root,
                                  ImageView imageView, ConstraintLayout rootLayout,
                                  RecyclerView recyclerView, RainbowView rainbowView,
                                  EditTextBackEvent editText, View overlayView) {
        // The 0 tells ViewDataBinding that there are no local observable fields to watch.
        super(component, root, 0);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.rainbowView = rainbowView;
        this.editText = editText;
        this.overlayView = overlayView;
    }
}
