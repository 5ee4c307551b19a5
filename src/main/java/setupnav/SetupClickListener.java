/*
 * Handles a click in a setup fragment, choosing the behaviour by the action code given at
 * construction.
 */
package setupnav;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.editor.ui.IconDownloadScheduler;
import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.MySetupFragment;
import fenrelia.iconpackstudio.revanced.R;

public final class SetupClickListener implements View.OnClickListener {
   public final int action;
   public final MySetupFragment fragment;

   @Override
   public final void onClick(View view) {
      int action = this.action;
      MySetupFragment fragment = this.fragment;
      // Action 0 goes back one destination; any other value queues the feed item's download and
      // then opens libraryFragment.
      switch (action) {
         case 0:
            // Throws an exception when the fragment is null, before any navigation happens.
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
            return;
         default:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            IconDownloadScheduler.enqueueDownload(fragment.getFeedItemModel());
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.libraryFragment, null, null, null);
            return;
      }
   }

   public SetupClickListener(MySetupFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }
}
