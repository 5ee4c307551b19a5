/*
 * Handles a click for InstalledSetupFragment: kind 0 navigates up through the fragment's
 * NavController, and any other kind calls launchEditor on the fragment.
 */
package app.editor.ui;

import android.view.View;

import fenrelia.iconpackstudio.editor.homeActivity.InstalledSetupFragment;

public final class SetupClickListener implements View.OnClickListener {
    public final int kind;
    public final InstalledSetupFragment fragment;
    public SetupClickListener(InstalledSetupFragment installedSetupFragment,int kind) {
        this.kind =kind;
        this.fragment = installedSetupFragment;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // findNavController needs the fragment to sit inside a NavHostFragment; otherwise
                // it throws IllegalStateException.
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigateUp();
                break;
            default:
                this.fragment.launchEditor();
        }
            }
        }
