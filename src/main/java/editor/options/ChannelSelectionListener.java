/*
 * Stores the position chosen in a single-selection list as the gradient fill type, refreshes the
 * preview, and only then asks GradientFillEditor to set up its color selector again for the new
 * type.
 */
package editor.options;

import fenrelia.customviews.SingleSelectionItem;

import app.iconpack.editorglue.ConfigChangeListener;

public final class ChannelSelectionListener implements SingleSelectionItem.SelectionListener {
    final GradientFillEditor editor;
    final ConfigChangeListener listener;


    ChannelSelectionListener(GradientFillEditor editor, ConfigChangeListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(int position) {
        editor.getFillOption().getType().setValue(position);
        listener.onPreviewUpdated();
        editor.setupColorSelector();
    }
}
