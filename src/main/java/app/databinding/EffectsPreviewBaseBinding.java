/*
 * Base binding for the effects preview screen that holds eleven views as public final fields, plus
 * a SetupDetailModel view model. The constructor only stores the views it is given. Binding them
 * to model data is left to a subclass through setViewModel(). getViewModel() returns whatever the
 * subclass last stored in the field, or null if nothing has been stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import feedui.SetupDetailModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.EffectsViewerView;
import fenrelia.iconpackstudio.editor.homeActivity.feed.IconPackPreviewView;
import fenrelia.library.widgets.RoundedImageView2;

public abstract class EffectsPreviewBaseBinding
        extends ViewDataBinding {

    public final AppCompatTextView badgeText;
    public final TextView captionText;
    public final EffectsViewerView effectsViewer;
    public final TextView detailText;
    public final TextView hintText;
    public final ImageView iconImage;
    public final IconPackPreviewView packPreview;
    public final RoundedImageView2 previewImage;
    public final ContentLoadingProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Only subclasses write this field; the base class never assigns it.
     */
    protected SetupDetailModel viewModel;

    /**
     * The parameter order differs from the field declaration order, so callers must pass views by
     * position exactly as listed. Swapped TextViews would still compile.
     */
    protected EffectsPreviewBaseBinding(Object bindingComponent, View root,
                                        TextView titleText, ImageView iconImage, TextView subtitleText,
                                        EffectsViewerView effectsViewer, TextView detailText,
                                        IconPackPreviewView packPreview, RoundedImageView2 previewImage,
                                        ContentLoadingProgressBar progressBar, TextView captionText,
                                        AppCompatTextView badgeText, TextView hintText) {
        // Passes zero local fields, so the base class observes nothing on its own.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.effectsViewer = effectsViewer;
        this.detailText = detailText;
        this.packPreview = packPreview;
        this.previewImage = previewImage;
        this.progressBar = progressBar;
        this.captionText = captionText;
        this.badgeText = badgeText;
        this.hintText = hintText;
    }

    public SetupDetailModel getViewModel() {
        return viewModel;
    }

    /**
     * Subclasses decide how vm is stored and bound; getViewModel() reads the field they fill.
     */
    public abstract void setViewModel(SetupDetailModel vm);

}
