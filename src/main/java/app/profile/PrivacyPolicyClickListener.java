/*
 * Handles clicks for JoinCommunityFragment, with the behaviour picked by the action code: 0 asks
 * the fragment to sign in anonymously. Any other value opens a fixed privacy-policy web page in
 * whatever app handles ACTION_VIEW.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.JoinCommunityFragment;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final JoinCommunityFragment fragment;
    public final int action;

    public PrivacyPolicyClickListener(JoinCommunityFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.signInAnonymously();
                return;
            default:
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example/privacy-policy/"));
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached, so a late click fails loudly instead of doing nothing.
                fragment.requireContext().startActivity(intent);
                return;
        }
    }
}
