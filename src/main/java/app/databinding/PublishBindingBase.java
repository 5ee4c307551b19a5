/*
 * Abstract base that holds public final references to nine views of one layout and declares
 * updateViews for subclasses. The fields are assigned once in the constructor in parameter order,
 * and a subclass must match that order with its casts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import fenrelia.customviews.SingleSelectionLayout;
import fenrelia.customviews.UploadColorSelectionLayout;
import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.library.widgets.RoundedImageView2;

public abstract class PublishBindingBase extends ViewDataBinding {
    public final ImageView backButton;
    public final SingleSelectionLayout bgSelector;
    /**
     * Named blurCheckBox here, although the subclass fills it from the blurWallpaper id.
     */
    public final AppCompatCheckBox blurCheckBox;
    public final UploadColorSelectionLayout colorSelection;
    public final RainbowView rainbowView;
    public final RoundedImageView2 preview;
    public final ContentLoadingProgressBar progressBar;
    public final TextView publishButton;
    public final TextView titleText;

    protected PublishBindingBase(Object _bindingComponent, View _root,
            ImageView backButton, SingleSelectionLayout bgSelector, AppCompatCheckBox blurCheckBox,
            UploadColorSelectionLayout colorSelection, RainbowView rainbowView,
            RoundedImageView2 preview, ContentLoadingProgressBar progressBar,
            TextView publishButton, TextView titleText) {
        // 0 observed local fields, so ViewDataBinding sets up no field listeners.
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.bgSelector = bgSelector;
        this.blurCheckBox = blurCheckBox;
        this.colorSelection = colorSelection;
        this.rainbowView = rainbowView;
        this.preview = preview;
        this.progressBar = progressBar;
        this.publishButton = publishButton;
        this.titleText = titleText;
    }

    /**
     * Each subclass supplies the body; in PublishBinding it is empty.
     */
    public abstract void updateViews();
}
