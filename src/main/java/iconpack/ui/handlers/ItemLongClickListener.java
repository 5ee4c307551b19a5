/*
 * Passes a long press on a card to IconPackAdapter's static long-click handlers by kind and
 * returns their result. The press counts as handled only when an ItemCallback is set and returns
 * true.
 */
package iconpack.ui.handlers;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final IconPackAdapter adapter;
    public final IconPackAdapter.BaseViewHolder holder;

    public ItemLongClickListener(IconPackAdapter adapter, IconPackAdapter.BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                return IconPackAdapter.onItemLongClick (adapter,  (IconPackAdapter.IconPackViewHolder)holder, v);
            default:
                return IconPackAdapter.onFlaggedItemLongClick (adapter,holder, v);
        }
    }
}
