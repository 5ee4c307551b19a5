/*
 * Base binding for the home hint layout that keeps eight views as public final fields, including a
 * HomeHintArea and two guidelines. It adds no state or methods of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea;

public abstract class HomeHintBaseBinding
        extends ViewDataBinding {

    public final View contentView;
    public final HomeHintArea hintArea;
    public final ImageView iconImage;
    public final TextView footerText;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order. Swapping two views of the same type, such
     * as the guidelines or text views, still compiles but stores the wrong view.
     */
    protected HomeHintBaseBinding(Object bindingComponent, View root,
                                  View contentView, TextView titleText, HomeHintArea hintArea,
                                  ImageView iconImage, Guideline startGuideline,
                                  Guideline endGuideline, TextView subtitleText, TextView footerText) {
        super(bindingComponent, root, 0);
        this.contentView = contentView;
        this.titleText = titleText;
        this.hintArea = hintArea;
        this.iconImage = iconImage;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

}
