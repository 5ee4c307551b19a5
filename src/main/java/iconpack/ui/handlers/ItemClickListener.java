/*
 * Passes a card click to one of IconPackAdapter's static click handlers, chosen by kind. The
 * adapter then looks up its listener and the row's current position.
 */
package iconpack.ui.handlers;

import android.view.View;

/**
 * Kind 0 is used for plain save cards. Any other kind goes to onFlaggedItemClick.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final IconPackAdapter adapter;
    public final IconPackAdapter.BaseViewHolder holder;

    public ItemClickListener(IconPackAdapter adapter, IconPackAdapter.BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                // Kind 0 casts the holder to IconPackViewHolder here, and onFlaggedItemClick casts
                // it itself, so both paths need that holder type.
                IconPackAdapter.onItemClicked (adapter,  (IconPackAdapter.IconPackViewHolder) holder);
                return;
            default:
                IconPackAdapter.onFlaggedItemClick (adapter,  holder);
                return;
        }
    }
}
