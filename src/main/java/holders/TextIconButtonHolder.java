package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one option cell (fx_text_icon_button) of the editor's option grid.
 */
public final class TextIconButtonHolder extends RecyclerView.ViewHolder {
    public TextIconButtonHolder(View itemView) {
        super(itemView);
    }
}
