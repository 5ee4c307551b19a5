/*
 * Binds an effect item into its card. setItem stores the item, sets bit 0x1 of dirtyFlags and asks
 * for a rebind. executeBindings later copies the item's icon, label and pro flag into the preview
 * image, title and badge. dirtyFlags is shared under the object lock, and bit 0x2, set by the
 * constructor and invalidateAll, means a full rebind. executeBindings takes and clears the flags
 * in one locked step, so a setItem that arrives during a pass leaves its bit for the next pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import fenrelia.iconpackstudio.editor.homeActivity.feed.EffectsViewerView;
import fenrelia.iconpackstudio.revanced.R;

public final class EffectViewerBindingImpl extends EffectViewerBinding {

    /**
     * Starts as -1 (all bits set) until the constructor narrows it to 0x2. Any nonzero value makes
     * hasPendingBindings report true.
     */
    private long dirtyFlags = -1;

    public EffectViewerBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Maps four views. Slot 0 is the root RelativeLayout, 1 the preview image, 2 the badge and
        // 3 the title, which is the order the casts in the private constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    // The layout's views are mapped once and handed to the base binding.
    private EffectViewerBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(root, (ImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[3], bindingComponent);
        badgeImage.setTag(null);
        previewImage.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 forces the first pass to write all views even though no item has been set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        EffectsViewerView.EffectInfo item = this.item;
        int iconViewVISIBLEViewGONE = 0;

        final int itemGetIcon;
        final int itemGetLabel;
        final boolean itemIsPro;
        // Mask 0x3 covers a new item (0x1) and a full rebind (0x2). With neither bit set, no view
        // is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            itemIsPro = item != null && item.isPro();
            // A null item yields resource ids of 0 and a false pro flag, so the badge below
            // becomes GONE.
            itemGetIcon = item != null ? item.getIcon() : 0;
            itemGetLabel = item != null ? item.getLabel() : 0;

            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsPro) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Example: an item whose isPro() returns true gives VISIBLE for the badge, while false
            // or a null item gives GONE.
            iconViewVISIBLEViewGONE = itemIsPro ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            itemIsPro = false;
            itemGetIcon = 0;
            itemGetLabel = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            badgeImage.setVisibility(iconViewVISIBLEViewGONE);
            final ImageView imageView = previewImage;
            imageView.setImageResource(itemGetIcon);
            titleText.setText(itemGetLabel);
        }
    }

    @Override
    public final void setItem(@Nullable final EffectsViewerView.EffectInfo item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Uses property id 3, the same id that setVariable routes to setItem.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Sets a variable by the id the setters pass to notifyPropertyChanged. Returns false for an id
     * this layout does not bind.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setItem((EffectsViewerView.EffectInfo) variable);
        } else {
            return false;
        }
        return true;
    }
}
