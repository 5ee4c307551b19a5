package app.profile;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ec.i_2;

import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.JoinCommunityFragment;

/**
 * One listener class serves two buttons. The action code fixed at construction picks the branch on
 * every click.
 */
public final class JoinCommunityClickListener implements View.OnClickListener {

    public final JoinCommunityFragment fragment;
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
                i_2.f(fragment, "this$0");
                androidx.navigation.fragment.a_2.a(fragment).G();
                return;
            // Every action other than 0 lands here, so an unknown code shows the placeholder toast
            // instead of failing.
            default:
                Fragment fragment = this.fragment;
                i_2.f(fragment, "this$0");
                Toast.makeText(fragment.r(), "Coming soon!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
