/*
 * Click handler that picks between two actions by kind, carrying three objects whose types depend
 * on that kind. Kind 0 reports a selection to SingleSelectionLayout's adapter with the item,
 * adapter and view holder; any other kind passes a dialog, a feed item and the owning fragment to
 * MySetupFragment.confirmDeletion.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import fenrelia.customviews.SingleSelectionItem;
import fenrelia.customviews.SingleSelectionLayout;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.MySetupFragment;

public final class SetupClickListener implements View.OnClickListener {
    public final int kind;
    public final java.lang.Object first;
    public final java.lang.Object second;
    public final java.lang.Object third;
    public SetupClickListener(int kind, java.lang.Object first, java.lang.Object second, java.lang.Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 is distinct; every other value takes the deletion path.
        switch (kind) {
            case 0:
                SingleSelectionLayout.SingleSelectionItemAdapter.onItemClicked((SingleSelectionItem) first,
                        (SingleSelectionLayout.SingleSelectionItemAdapter) second, (SingleSelectionLayout.BaseViewHolder) third);
                break;
            default:
                MySetupFragment.confirmDeletion((Dialog) first, (FeedItemModel) second, (MySetupFragment) third);
        }
    }
}
