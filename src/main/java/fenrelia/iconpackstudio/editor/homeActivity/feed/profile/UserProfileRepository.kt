package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedUtils
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

object UserProfileRepository {
    /**
     * One cache for all profiles: loading another user replaces it.
     */
    private val cachedProfileIps  = MutableStateFlow<List<FeedItemModel>?>(null)

    /**
     * Delete the specified iconpack from the user's list
     */
    suspend fun deleteIpByUser(feedItem: FeedItemModel) {
        // Only the author, matched by uid against the signed-in user, may delete.
        if (feedItem.author.uid == UserRepository.currentUser.value?.uid) {
            // The server delete runs first. If it throws, the cache is left untouched.
            IpsCloudApi.service.deleteSharedIconPack(UserRepository.getIdToken(), feedItem.itemId)

            cachedProfileIps.value?.let {
                // Works on a copy and assigns a new list so the StateFlow sees a changed value and
                // emits.
                val cache = LinkedList(it)
                val deletedItem = cache.find { item -> item.itemId == feedItem.itemId }
                deletedItem?.let { ci ->
                    cache.remove(ci)
                }
                cachedProfileIps.value = cache
            }
        } else {
            throw RuntimeException("user not authorized")
        }
    }

    /**
     * Loads [n] icon packs shared by [userId] into the cache and returns the cache
     */
    suspend fun loadUserProfile(n: Int, userId: String): StateFlow<List<FeedItemModel>?> {
        // The network call and parsing run on IO; the cache is assigned after they finish.
        cachedProfileIps.value = withContext(Dispatchers.IO) {
            val rsp = IpsCloudApi.getIpsFromUser(n, userId)
            FeedUtils.parseFeed(rsp)
        }

        // Collectors get the loaded list at once, plus later updates from deletions.
        return cachedProfileIps
    }
}
