/*
 * Handles clicks for ProfileFragment, with two behaviours chosen by the action code: 0 starts
 * SettingsActivity, and any other value hands the fragment to ProfileFragment.shareProfile.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileFragment;
import fenrelia.iconpackstudio.preferences.SettingsActivity;

public final class ProfileClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;
    /**
     * Codes other than 0 all reach the share branch.
     */
    public final int action;

    public ProfileClickListener(ProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Open the settings screen
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The explicit intent is built against the application-wide context from
                // AppContext, while the fragment itself launches it.
                Intent intent = new Intent();
                fragment.startActivity(intent.setClass(AppContext.getInstance(), SettingsActivity.class));
                return;
            default:
                ProfileFragment.shareProfile(this.fragment);
                return;
        }
    }
}
