/*
 * Holds the views of an icon grid layout as public final fields, which a concrete subclass fills.
 * The constructor takes the views in a different order than the fields are declared, so a subclass
 * must pass them by parameter position. The 0 passed to ViewDataBinding means no observable fields
 * are tracked.
 */
package app.databinding;

import android.view.View;

public abstract class IconGridBinding extends androidx.databinding.ViewDataBinding {
    public final fenrelia.library.compat.view.TextViewCompat footerText;
    public final fenrelia.customviews.HintDialog hintDialog;
    public final android.widget.GridView iconGrid;
    public final android.widget.ImageView iconImage;
    public final fenrelia.library.compat.view.TextViewCompat titleText;
    public final fenrelia.library.compat.view.TextViewCompat subtitleText;
    public final android.widget.ProgressBar progressBar;

    protected IconGridBinding(Object bindingComponent, View root, fenrelia.library.compat.view.TextViewCompat titleText, android.widget.ImageView iconImage, fenrelia.customviews.HintDialog hintDialog, android.widget.ProgressBar progressBar, android.widget.GridView iconGrid, fenrelia.library.compat.view.TextViewCompat subtitleText, fenrelia.library.compat.view.TextViewCompat footerText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.hintDialog = hintDialog;
        this.progressBar = progressBar;
        this.iconGrid = iconGrid;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }


}
