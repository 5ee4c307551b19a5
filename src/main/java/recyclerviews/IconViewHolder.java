package recyclerviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * RecyclerView ViewHolder for a plain (not data-bound) item view, such as an icon cell whose
 * content the adapter sets itself.
 */
public final class IconViewHolder extends RecyclerView.ViewHolder {
    public IconViewHolder(@NotNull View itemView) {
        super(itemView);
    }
}
