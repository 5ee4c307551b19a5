/*
 * Binds one PlaceholderFeedItem to a row made of a ConstraintLayout, an ImageView and a TextView.
 * setItem sets dirty bit 1, and setVariable stores the item through setItem. invalidateAll sets
 * bit 2, and each path schedules a rebind. executeBindings then copies the item's label and image
 * resource into the views when either bit is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import feedui.PlaceholderFeedItem;
import fenrelia.iconpackstudio.revanced.R;

public final class IconItemBinding extends ItemBindingBase {
    private long dirtyFlags = -1;

    public IconItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        // All three bound views are found by their binding tags, so no id map is passed and the
        // array has three slots.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    private IconItemBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ConstraintLayout) bindings[0],
                (ImageView) bindings[1], (TextView) bindings[2]
                       );
        // mapBindings found these views by their tags, and the tags are cleared once the views are
        // held in fields.
        rootLayout.setTag(null);
        imageView.setTag(null);
        titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setItem(PlaceholderFeedItem placeholderitem) {
        item = placeholderitem;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        String label = null;
        int resId = 0;
        PlaceholderFeedItem placeholderitem = item;
        // Bit 1 marks a new item and bit 2 a full invalidation, so masking with 3 rebinds on
        // either. After setItem, dirty is 1, and 1 & 3 is nonzero.
        long flags = dirty & 3L;
        if (flags != 0L) {
            // A null item leaves label null and resId 0, and both are still written to the views.
            if (placeholderitem != null) {
                label = placeholderitem.getLabel();
                resId = placeholderitem.getResId();
            }
        }
        if (flags != 0L) {
            // Content descriptions are only set on API level 4 and above.
            if (getBuildSdkInt() >= 4) {
                imageView.setContentDescription(label);
            }
            imageView.setImageResource(resId);
            BindingAdapters.setText(titleText, label);
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 10 is the id setItem reports through notifyPropertyChanged. Any other id returns false,
        // and a value of another type fails the cast.
        if (10 == variableId) {
            setItem((PlaceholderFeedItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId,
            Object object, int fieldId) {
        return false;
    }
}
