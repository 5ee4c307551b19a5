/*
 * Forwards a click on a picker row to IconPackPickerActivity.IconPackAdapter.handleItemClick,
 * passing the four values given at construction in the same order. The index is fixed when the
 * listener is built and is not read again when clicked, so it holds the row's position as it was
 * at that time.
 */
package iconpack.ui.handlers;

import android.view.View;

import fenrelia.iconpackstudio.editor.IconPackPickerActivity;

public final class IconPackPickerClickListener implements View.OnClickListener {
    public final IconPackPickerActivity.IconPackInfo sourcePicker;
    public final IconPackPickerActivity.IconPackAdapter targetPicker;
    public final int index;
    public final IconPackPickerActivity.IconPackViewHolder selection;

    public IconPackPickerClickListener(IconPackPickerActivity.IconPackInfo sourcePicker, IconPackPickerActivity.IconPackAdapter targetPicker, int index, IconPackPickerActivity.IconPackViewHolder selection) {
        this.sourcePicker = sourcePicker;
        this.targetPicker = targetPicker;
        this.index = index;
        this.selection = selection;
    }

    @Override
    public final void onClick(View v) {
        IconPackPickerActivity.IconPackAdapter.handleItemClick(sourcePicker, targetPicker, index, selection);
    }
}
