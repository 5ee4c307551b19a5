/*
 * Base binding for a pack card layout that keeps several views as public final fields. They are
 * four image buttons, the preview image with its RoundedFrameLayout container, a
 * ContentLoadingProgressBar and the setup name text. No observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.RoundedFrameLayout;

public abstract class PackCardBaseBinding
        extends ViewDataBinding {

    public final ImageView applyButton;
    public final ImageView backButton;
    public final ImageView editButton;
    public final ImageView moreButton;
    public final ImageView preview;
    public final RoundedFrameLayout previewContainer;
    public final ContentLoadingProgressBar progressBar;
    public final TextView setupName;

    /**
     * Five ImageView parameters come in a row, so apply, back, edit, more and preview must be
     * passed in exactly this order. A swap still compiles.
     */
    protected PackCardBaseBinding(Object bindingComponent, View root,
                                  ImageView applyButton, ImageView backButton, ImageView editButton,
                                  ImageView moreButton, ImageView preview, RoundedFrameLayout previewContainer,
                                  ContentLoadingProgressBar progressBar, TextView setupName) {
        super(bindingComponent, root, 0);
        this.applyButton = applyButton;
        this.backButton = backButton;
        this.editButton = editButton;
        this.moreButton = moreButton;
        this.preview = preview;
        this.previewContainer = previewContainer;
        this.progressBar = progressBar;
        this.setupName = setupName;
    }

}
