/*
 * Handles clicks on two buttons of the community home screen with one class, choosing what to do
 * from the action number fixed at construction. Either way it starts a new activity through the
 * fragment, so the fragment must be attached when the click arrives.
 */
package feedui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityHomeFragment;
import fenrelia.iconpackstudio.paywall.PaywallActivity;
import fenrelia.iconpackstudio.preferences.SettingsActivity;

public final class FeedFragmentClickListener implements View.OnClickListener {
    // 0 opens the settings, any other value opens the paywall
    public final int action;
    public final CommunityHomeFragment fragment;

    public FeedFragmentClickListener(CommunityHomeFragment communityHomeFragment, int action) {
        this.action = action;
        this.fragment = communityHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent();
                // The target class is set against the application-wide context from AppContext,
                // not against the clicked view.
                this.fragment.startActivity(intent.setClass(AppContext.getInstance(), SettingsActivity.class));
                return;
            default:
                CommunityHomeFragment communityHomeFragment2 = this.fragment;
                Context context = view.getContext();
                // The paywall intent is built from the clicked view's context and carries the
                // "feedGetPro" string for PaywallActivity to receive.
                communityHomeFragment2.startActivity(PaywallActivity.Companion.intent(context, "feedGetPro"));
                return;
        }
    }
}
