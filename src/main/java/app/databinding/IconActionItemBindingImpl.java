/*
 * Binds an EditButtonItem into a row with an icon and a label. The item's click listener goes on
 * the row, its icon and label resources go into the image and text, and its color tints both.
 * Unlike the other bindings here, it maps the views itself and keeps them in private fields.
 * setViewModel sets bit 0x1 of dirtyFlags, the constructor and invalidateAll set 0x2, and
 * executeBindings writes the views when either bit is present.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.editor.ui.EditButtonItem;
import fenrelia.iconpackstudio.revanced.R;

public final class IconActionItemBindingImpl extends ViewModelBaseBinding {

    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView labelView;

    public IconActionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root, bindingComponent);
        // Maps three slots: 0 is the root LinearLayout, 1 the icon and 2 the label. The super call
        // runs first, so mapping happens after the base is built.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        iconView = (ImageView) bindings[1];
        iconView.setTag(null);
        labelView = (TextView) bindings[2];
        labelView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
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


        EditButtonItem viewModel = this.viewModel;
        View.OnClickListener viewModelGetClickListener = null;

        final int viewModelGetColor;
        final int viewModelGetLabelRes;
        final int viewModelGetIconRes;
        // A null model takes the else branch: color, icon and label become 0, and the listener
        // stays null, which clears any listener set earlier on the row.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelGetColor = viewModel.getColor();
            viewModelGetIconRes = viewModel.getIconRes();
            viewModelGetLabelRes = viewModel.getLabelRes();
            viewModelGetClickListener = viewModel.getClickListener();
        } else {
            viewModelGetColor = 0;
            viewModelGetLabelRes = 0;
            viewModelGetIconRes = 0;
        }

        if ((dirtyFlags & 3) != 0) {
            rootLayout.setOnClickListener(viewModelGetClickListener);
            final ImageView imageView = iconView;
            imageView.setImageResource(viewModelGetIconRes);
            labelView.setTextColor(viewModelGetColor);
            // A label id of 0 means no text, so the text is set to null instead of asking
            // Resources for id 0.
            labelView.setText(viewModelGetLabelRes != 0 ? labelView.getResources().getText(viewModelGetLabelRes) : null);
            // Image tint lists need API 21; on older versions only the label takes the color.
            // Example: color 0 from a null model gives a fully transparent tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                iconView.setImageTintList(ColorStateList.valueOf(viewModelGetColor));
            }
        }
    }

    @Override
    public final void setViewModel(@Nullable EditButtonItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 8, the same id that setVariable routes to setViewModel.
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((EditButtonItem) variable);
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
    protected final boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        return false;
    }

}
