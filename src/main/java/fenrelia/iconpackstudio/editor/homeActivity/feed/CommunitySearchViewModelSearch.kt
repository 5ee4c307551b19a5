/*
 * Runs a community search as a coroutine whose job is stored on the view model. Any earlier search
 * job is cancelled first. A non-empty query is trimmed, sent to the cloud search service and
 * parsed into feed items. The results take one of three shapes: a header followed by the items, a
 * header with a no-results placeholder, or a single error item. Results are published only while
 * the job is still active, so a search that a newer one replaced writes nothing.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.util.Log
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.revanced.R
import feedui.ErrorFeedItem
import feedui.FeedItem
import feedui.HeaderFeedItem
import feedui.PlaceholderFeedItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.CancellationException

/**
 * Cancels the running search and, for a non-empty query, launches a new one
 * that publishes its results; an empty query resets the view model.
 */
internal fun CoroutineScope.searchFor(viewModel: CommunitySearchViewModel, query: String) {
   // Cancelling before the empty check means that clearing the query also stops a search that is
   // still running.
   CommunitySearchViewModel.searchJobOf(viewModel)?.cancel(CancellationException("new search"))
    if (query.isNotEmpty()) {
      CommunitySearchViewModel.setSearchJob(viewModel, launch {
         CommunitySearchViewModel.updateSearching(viewModel, true)

         // Cancellation is caught ahead of the general Exception handler, so a replaced search is
         // never reported as an error.
         try {
            val searchResult =
               IpsCloudApi.service.search(query.trim())
            val list = FeedUtils.parseFeed(searchResult.results)

            if (list.count() > 0) {
               val feedItems = LinkedList<FeedItem>()
               // The header goes in at index 0 so that it comes before every parsed item.
               feedItems.add(0, HeaderFeedItem(AppContext.getInstance().getString(R.string.results), 1234L))
               feedItems.addAll(list)
               // This check runs after the network call and the parsing have finished. If a newer
               // query cancelled this job in the meantime, it returns without touching the
               // searching flag or the results.
               if (!isActive) return@launch
               CommunitySearchViewModel.updateSearching(viewModel, false)
               CommunitySearchViewModel.resultsOf(viewModel).setValue(feedItems)
            } else {
               if (!isActive) return@launch
               CommunitySearchViewModel.updateSearching(viewModel, false)
               CommunitySearchViewModel.resultsOf(viewModel).setValue(listOf(
                  HeaderFeedItem(AppContext.getInstance().getString(R.string.results), 1234L),
                  PlaceholderFeedItem(
                     AppContext.getInstance().getString(R.string.noIconPackFound),
                     R.drawable.art_no_search_results
                  )
               ))
            }
         } catch (e: CancellationException) {
            // A cancelled search publishes nothing.
         } catch (e: Exception) {
            Log.e("CommunitySearch", "search: can't parse search result", e)
            if (isActive) {
               CommunitySearchViewModel.updateSearching(viewModel, false)
               // The error id comes from the last-query counter on CommunitySearchViewModel, which
               // is incremented and stored back. For example, 4 becomes 5, so successive errors
               // get distinct ids.
               CommunitySearchViewModel.resultsOf(viewModel).setValue(
                  listOf(
                     ErrorFeedItem(
                        e.message ?: "",
                        CommunitySearchViewModel.getLastQueryId().inc()
                           .also { CommunitySearchViewModel.setLastQueryId(it) }
                     )
                  )
               )
            }
         }
      })
   } else {
      // With no query, the searching flag is cleared and the default feed is restored instead of
      // running a search.
      CommunitySearchViewModel.updateSearching(viewModel, false)
      CommunitySearchViewModel.populateDefaults(viewModel)
   }
}
