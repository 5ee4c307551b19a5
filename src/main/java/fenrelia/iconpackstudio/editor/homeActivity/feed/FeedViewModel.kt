/*
 * Holds the community feed state for the UI: feedItems is the list the adapter shows, selectedSort
 * is the active ordering, and two single-shot events are exposed alongside them. Each sort method
 * stores its option and then reloads. loadFeed clears the list, shows loading placeholders after a
 * short delay, and then replaces them with the parsed server feed or with a single error item.
 * Loading starts as soon as the view model is created, using the default ranking sort.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drawables.SingleLiveEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import feedui.ErrorFeedItem
import feedui.FeedItem
import feedui.LoadingFeedItem
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.api.IpsCloudApi
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedViewModel : ViewModel() {

    private val feedItems = MutableLiveData<List<FeedItem>>()
    private val selectedSort = MutableLiveData<SortOption>(SortOption.RankingSort.INSTANCE)
    private val purchaseEvent = SingleLiveEvent<Boolean>()
    /** Set by HomeActivity when the community tab is tapped again: the feed scrolls to the top. */
    val scrollToTopEvent = SingleLiveEvent<Boolean>()
    /**
     * Three loading cards with fixed ids 1 to 3, reused on every reload.
     */
    private val placeholderItems = arrayListOf(
        LoadingFeedItem(1),
        LoadingFeedItem(2),
        LoadingFeedItem(3)
    )

    fun getFeedItems() = feedItems as LiveData<List<FeedItem>>
    fun getSelectedSort() = selectedSort
    fun getPurchaseEvent() = purchaseEvent

    companion object {
        /**
         * Shared by all FeedViewModel instances and incremented before use, so each failure posts
         * a fresh value. For example, the third failed load creates an ErrorFeedItem with 3.
         */
        private var errorId = 0L
    }

    /**
     * The first load uses the default RankingSort set on selectedSort.
     */
    init {
        loadFeed()
    }

    override fun onCleared() {
        // Clears the app-wide mPicassoStorageCache when this view model is destroyed.
        AppContext.getInstance().mPicassoStorageCache.clear()
    }

    fun sortByTopThisYear() {
        selectedSort.value = SortOption.Downloads360Sort.INSTANCE
        loadFeed()
    }

    fun sortByTrending() {
        selectedSort.value = SortOption.RankingSort.INSTANCE
        loadFeed()
    }

    fun sortByNewest() {
        selectedSort.value = SortOption.PublishTimeSort.INSTANCE
        loadFeed()
    }

    fun sortByTopThisMonth() {
        selectedSort.value = SortOption.Downloads30Sort.INSTANCE
        loadFeed()
    }

    fun sortByTopThisWeek() {
        selectedSort.value = SortOption.Downloads7Sort.INSTANCE
        loadFeed()
    }

    fun reloadFeed() {
        loadFeed()
    }

    private fun loadFeed() {
        // Clearing first keeps an old list from staying visible during a reload. postValue works
        // from any thread, and only the latest pending value is delivered.
        feedItems.postValue(LinkedList())

        // If the fetch finishes within 150 ms, this job is cancelled before it posts, so fast
        // loads never show the loading cards.
        val placeholderJob = viewModelScope.launch {
            // Show a generic loading card after a little.
            // There is no need to show it right away.
            delay(150)
            feedItems.postValue(placeholderItems)
        }

        viewModelScope.launch {
            try {
                // selectedSort starts as RankingSort and is only ever set to non-null options, so
                // the !! holds.
                val sortOption = selectedSort.value!!
                val feed =
                    IpsCloudApi.service.getFeed(
                        16,
                        sortBy = sortOption.sortBy,
                        limitDays = sortOption.days
                    )
                val items = FeedUtils.parseFeed(feed)
                // Cancelling before posting keeps a late placeholder post from overwriting the
                // real items.
                placeholderJob.cancel()
                feedItems.postValue(items)
            } catch (e: Exception) {
                // Any exception, including a parse failure, is logged to Crashlytics and Logcat
                // and replaces the list with one error item; a null message becomes an empty
                // string.
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log("Can't load feed")
                crashlytics.recordException(e)
                Log.e("FeedViewModel", "loadFeed: ", e)
                errorId++
                feedItems.postValue(
                    listOf(
                        ErrorFeedItem(e.message ?: "", errorId)
                    )
                )
            }
        }
    }
}
