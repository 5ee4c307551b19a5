/*
 * Declares the views of the icon-pack upload form and the UploadViewModel slot that
 * UploadFragmentBindingImpl binds. The 1 passed to ViewDataBinding reserves one observable field,
 * which the subclass uses for the view model's name LiveData. Fields are assigned by name from the
 * constructor parameters, so the subclass must pass views in parameter order.
 */
package app.databinding;

import android.view.View;

public abstract class UploadFragmentBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView backButton;
    public final fenrelia.customviews.UploadColorSelectionLayout colorSelection;
    public final android.view.View divider;
    public final android.view.View divider2;
    public final android.widget.EditText iconPackNameInput;
    public final androidx.appcompat.widget.AppCompatCheckBox includeInFeedCheckBox;
    public final fenrelia.iconpackstudio.editor.homeActivity.RainbowView rainbowView;
    public final fenrelia.library.widgets.RoundedImageView2 previewImage;
    public final android.widget.TextView primaryText;
    public final android.widget.TextView shareDisclaimerText;
    public final android.widget.TextView titleText;
    public final androidx.appcompat.widget.AppCompatCheckBox useWallpaperCheckBox;

    /**
     * Null until setViewModel is called. The subclass reads it when it rebinds and when
     * primaryText is clicked.
     */
    protected fenrelia.iconpackstudio.editor.uploadActivity.UploadViewModel viewModel;

    /**
     * Two View parameters and two AppCompatCheckBox parameters share types. Swapping divider with
     * divider2, or includeInFeedCheckBox with useWallpaperCheckBox, would still compile.
     */
    protected UploadFragmentBinding(Object bindingComponent, View root, android.widget.ImageView backButton, fenrelia.customviews.UploadColorSelectionLayout colorSelection, android.view.View divider, android.view.View divider2, android.widget.EditText iconPackNameInput, androidx.appcompat.widget.AppCompatCheckBox includeInFeedCheckBox, fenrelia.iconpackstudio.editor.homeActivity.RainbowView rainbowView, fenrelia.library.widgets.RoundedImageView2 previewImage, android.widget.TextView primaryText, android.widget.TextView shareDisclaimerText, android.widget.TextView titleText, androidx.appcompat.widget.AppCompatCheckBox useWallpaperCheckBox) {
        super(bindingComponent, root, 1);
        this.backButton = backButton;
        this.colorSelection = colorSelection;
        this.divider = divider;
        this.divider2 = divider2;
        this.iconPackNameInput = iconPackNameInput;
        this.includeInFeedCheckBox = includeInFeedCheckBox;
        this.rainbowView = rainbowView;
        this.previewImage = previewImage;
        this.primaryText = primaryText;
        this.shareDisclaimerText = shareDisclaimerText;
        this.titleText = titleText;
        this.useWallpaperCheckBox = useWallpaperCheckBox;
    }


    /**
     * The subclass stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(fenrelia.iconpackstudio.editor.uploadActivity.UploadViewModel viewModel);

}
