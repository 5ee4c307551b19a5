/*
 * Scrolls the search screen's list back to its first position when run, for posting after the list
 * content changes.
 */
package feedui;

import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunitySearchFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final CommunitySearchFragment fragment;

    public ScrollToTopRunnable(CommunitySearchFragment communitySearchFragment) {
        this.fragment = communitySearchFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommunitySearchFragment communitySearchFragment = this.fragment;
        // The binding is fetched through bindingOf on each run, so the fragment's views must exist
        // when the runnable executes.
        CommunitySearchFragment.bindingOf(communitySearchFragment).recyclerView.scrollToPosition(0);
    }
}
