package fenrelia.iconpackstudio.editor.homeActivity.feed

import kotlinx.coroutines.delay

/**
 * Updates the searching state from the current search job after a short delay.
 */
internal suspend fun updateSearchingAfterDelay(viewModel: CommunitySearchViewModel) {
   // Wait 150 ms before updating the searching state.
   delay(150)
   // When there is no search job, the comparison is false, so searching is reported as false.
   viewModel.searching.setValue(
      CommunitySearchViewModel.searchJobOf(viewModel)?.isCompleted == false
   )
}
