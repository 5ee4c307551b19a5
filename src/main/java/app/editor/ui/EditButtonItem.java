package app.editor.ui;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable data for one edit button: icon and label resource ids, a colour value and a click listener.
 * It keeps identity equals, so two distinct instances never compare equal.
 */
public final class EditButtonItem {
    private final int iconRes;
    private final int labelRes;
    private final int color;
    @NotNull
    private final View.OnClickListener clickListener;

    public EditButtonItem(int labelRes, int iconRes, int color, @NotNull View.OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.color = color;
        this.clickListener = clickListener;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getColor() {
        return this.color;
    }

    @NotNull
    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }
}
