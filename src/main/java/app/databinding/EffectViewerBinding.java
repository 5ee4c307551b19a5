/*
 * Declares the views and the single item variable of a card layout that shows one effect. A
 * concrete subclass maps the views, stores the item and pushes its values into them. Callers read
 * the item back through getItem and change it only through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.feed.EffectsViewerView;

public abstract class EffectViewerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final TextView titleText;
    /**
     * Holds the last value passed to setItem. It is null until then and is read by the subclass on
     * each binding pass.
     */
    protected EffectsViewerView.EffectInfo item;

    protected EffectViewerBinding(@NonNull final View root, final ImageView badgeImage, final ImageView previewImage, final TextView titleText, @Nullable final Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.badgeImage = badgeImage;
        this.previewImage = previewImage;
        this.titleText = titleText;
    }

    @Nullable
    public EffectsViewerView.EffectInfo getItem() {
        return item;
    }

    public abstract void setItem(@Nullable final EffectsViewerView.EffectInfo item);}
