/*
 * Forwards a click to one of two SetupDetailsFragment handlers, chosen by the action code, so one
 * listener class serves both.
 */
package setupnav;

import android.view.View;

import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.SetupDetailsFragment;

public final class SetupDetailsClickListener implements View.OnClickListener {
   public final int action;
   public final SetupDetailsFragment fragment;

   /**
    * Both fields are stored as given; the fragment is not checked for null here.
    */
   public SetupDetailsClickListener(SetupDetailsFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   /**
    * action 0 triggers onDownloadClicked, and any other value triggers onAuthorClicked with the
    * clicked view.
    */
   @Override
   public final void onClick(View v) {
      switch (action) {
         case 0:
            fragment.onDownloadClicked();
            return;
         default:
            fragment.onAuthorClicked(v);
      }
   }
}
