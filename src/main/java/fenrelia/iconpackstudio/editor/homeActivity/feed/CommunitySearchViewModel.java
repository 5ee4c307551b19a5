/*
 * Holds the state that a community search screen observes: a list of feed items and a searching
 * flag, each kept in LiveData. The constructor fills the results with a header and a placeholder
 * prompt, and the static populateDefaults wrapper lets other code do that again. updateSearching
 * clears the flag at once for false. For true it cancels the previous pending job and starts a
 * coroutine in the view model scope that calls updateSearchingAfterDelay. The static accessors
 * below give that code the private LiveData and the search job, and lastQueryId is a single
 * counter shared by all instances.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import feedui.FeedItem;
import feedui.HeaderFeedItem;
import feedui.PlaceholderFeedItem;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommunitySearchViewModel extends ViewModel {
    /**
     * Static, so every instance shares it and it outlives a cleared view model; in this class only
     * setLastQueryId writes it.
     */
    private static long lastQueryId;
    @NotNull
    private final MutableLiveData<List<FeedItem>> results;
    @NotNull
    private final MutableLiveData<Boolean> searching;
    /**
     * Handle of the delayed searching-flag update that was started last; each
     * updateSearching(true) cancels it and replaces it.
     */
    @Nullable
    private Job updateJob;
    /**
     * Written only through setSearchJob and read only through searchJobOf; this class never
     * cancels it itself.
     */
    @Nullable
    private Job searchJob;

    public static final void updateSearching(CommunitySearchViewModel targetVM, boolean searching) {
        // false is applied synchronously; LiveData.setValue must be called on the main thread.
        if (!searching) {
            targetVM.searching.setValue(false);
        } else {
            // Cancelling first stops an older delayed update from firing after a newer request.
            Job previousJob = targetVM.updateJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            // The default coroutine context and start mode.
            targetVM.updateJob = BuildersKt.launch(ViewModelKt.getViewModelScope(targetVM), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> CommunitySearchViewModelUpdateSearchingKt.updateSearchingAfterDelay(targetVM, continuation));
        }
    }

    @NotNull
    public final LiveData<List<FeedItem>> getResults() {
        return this.results;
    }

    /**
     * Returns the mutable type, unlike getResults, so callers can set the flag directly.
     */
    @NotNull
    public final MutableLiveData<Boolean> getSearching() {
        return this.searching;
    }

    public CommunitySearchViewModel() {
        this.results = new MutableLiveData<>();
        this.searching = new MutableLiveData<>();
        // Must run after both LiveData fields are assigned, because populateDefaults writes into
        // results.
        this.populateDefaults();
    }

    public static final long getLastQueryId() {
        return lastQueryId;
    }

    public static final void setLastQueryId(long queryId) {
        lastQueryId = queryId;
    }

    // Static accessors to the private state of a view model.
    public static final MutableLiveData resultsOf(CommunitySearchViewModel viewModel) {
        return viewModel.results;
    }

    public static final Job searchJobOf(CommunitySearchViewModel viewModel) {
        return viewModel.searchJob;
    }

    public static final MutableLiveData searchingOf(CommunitySearchViewModel viewModel) {
        return viewModel.searching;
    }

    public static final void populateDefaults(CommunitySearchViewModel viewModel) {
        viewModel.populateDefaults();
    }

    public static final void setSearchJob(CommunitySearchViewModel viewModel, Job job) {
        viewModel.searchJob = job;
    }

    private final void populateDefaults() {
        MutableLiveData<List<FeedItem>> results = this.results;
        FeedItem[] items = new FeedItem[2];
        String resultsTitle = AppContext.getInstance().getString(R.string.results);
        // The header always gets the fixed id 1234, so it keeps the same id whenever the defaults
        // are rebuilt.
        Long headerId = 1234L;
        items[0] = new HeaderFeedItem(resultsTitle, headerId);
        String placeholderText = AppContext.getInstance().getString(R.string.startTypingToShowResults);
        items[1] = new PlaceholderFeedItem(placeholderText, R.drawable.art_search_start);
        // Replaces whatever list was there, such as earlier search results, with exactly these two
        // items.
        results.setValue(CollectionsKt.listOf(items));
    }
}
