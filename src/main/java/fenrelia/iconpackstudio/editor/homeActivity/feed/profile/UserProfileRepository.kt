package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedUtils
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

object UserProfileRepository {
    /**
     * One cache per profile, keyed by user id: loading one user leaves the others as they are.
     */
    private val cachedProfileIps  = ConcurrentHashMap<String, MutableStateFlow<List<FeedItemModel>?>>()

    /**
     * Delete the specified iconpack from the user's list
     */
    suspend fun deleteIpByUser(feedItem: FeedItemModel) {
        // Only the author, matched by uid against the signed-in user, may delete.
        if (feedItem.author.uid == UserRepository.currentUser.value?.uid) {
            // The server delete runs first. If it throws, the cache is left untouched.
            IpsCloudApi.service.deleteSharedIconPack(UserRepository.getIdToken(), feedItem.itemId)

            for (profileCache in cachedProfileIps.values) profileCache.value?.let {
                // Works on a copy and assigns a new list so the StateFlow sees a changed value and
                // emits.
                val cache = LinkedList(it)
                val deletedItem = cache.find { item -> item.itemId == feedItem.itemId }
                deletedItem?.let { ci ->
                    cache.remove(ci)
                }
                profileCache.value = cache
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
        val profileCache = cachedProfileIps.getOrPut(userId) { MutableStateFlow(null) }
        profileCache.value = withContext(Dispatchers.IO) {
            val rsp = IpsCloudApi.getIpsFromUser(n, userId)
            FeedUtils.parseFeed(rsp)
        }

        // Collectors get the loaded list at once, plus later updates from deletions.
        return profileCache
    }
}
