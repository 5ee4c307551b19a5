/*
 * Handles clicks on two JoinCommunityFragment buttons, chosen by the action code given at
 * construction: 0 pops the fragment off its navigation back stack, and any other value shows a
 * short "Coming soon!" toast.
 */
package app.profile;

import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.JoinCommunityFragment;

public final class JoinCommunityClickListener implements View.OnClickListener {

    public final JoinCommunityFragment fragment;
    /**
     * Selects the branch in onClick; only 0 has its own behaviour, and every other value falls
     * through to the toast.
     */
    public final int action;

    public JoinCommunityClickListener(JoinCommunityFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Leave the screen through the navigation controller
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Toast.makeText(fragment.getContext(), "Coming soon!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
