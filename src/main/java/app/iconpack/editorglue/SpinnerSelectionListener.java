/*
 * Passes a spinner selection on as the key of the item at the selected position.
 */
package app.iconpack.editorglue;

import android.view.View;
import android.widget.AdapterView;

import fenrelia.customviews.SingleSelectionItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SingleSelectionItem.SelectionListener callback;
    final List<SingleSelectionItem> items;

    /**
     * The items list must be in the same order as the spinner adapter's positions; a position
     * beyond its size throws.
     */
    SpinnerSelectionListener(SingleSelectionItem.SelectionListener callback, ArrayList<SingleSelectionItem> items) {
        this.callback = callback;
        this.items = items;
    }

    /**
     * An empty selection is ignored, so the callback is left with the last key it received.
     */
    @Override
    public final void onNothingSelected(@Nullable AdapterView<?> adapterView) {

    }


    @Override
    public final void onItemSelected(@Nullable AdapterView<?> adapterView, @Nullable View view, int position, long id) {
        this.callback.onItemSelected(this.items.get(position).getKey());
    }
}
