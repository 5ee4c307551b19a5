/*
 * Builds the item list for one user's profile feed: loadUser shows the user it is given and three
 * loading placeholders, then fetches that user's full info and their shared icon packs in two
 * coroutines. The icon pack list gets a header with the pack count before it goes into ipPacks.
 * feedItems republishes whenever userData or ipPacks changes, and publishFeed swaps a null or
 * empty list for a "no icon pack" placeholder. userData also follows the repository's current
 * user, and retryLoad clears userData so that loadUser runs again.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import feedui.ErrorFeedItem
import feedui.FeedItem
import feedui.HeaderFeedItem
import feedui.LoadingFeedItem
import feedui.PlaceholderFeedItem
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.api.UserModel
import fenrelia.iconpackstudio.revanced.R
import java.util.LinkedList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {
    companion object {
        /**
         * Shared by every instance through the companion, so each error item gets a new id: the
         * first error is 1, the next is 2.
         */
        private var errorId: Long = 0
        private fun formatIconPackCount(model: ProfileViewModel): String {
            // With no user loaded the count is 0, so the quantity string is the plural form for
            // zero.
            val ipCount = (model.userData.value?.nSharedIconPacks ?: 0L).toInt()
            return AppContext.getInstance().resources.getQuantityString(
                R.plurals.n_iconpacks,
                ipCount,
                ipCount
            )
        }

        private fun publishFeed(model: ProfileViewModel, list: List<FeedItem>?) {
            val profileFeed = LinkedList<FeedItem>()
            if (list.isNullOrEmpty()) {
                profileFeed.add(
                    PlaceholderFeedItem(
                        AppContext.getInstance().getString(R.string.noIconPackFound),
                        R.drawable.art_no_search_results
                    )
                )
            } else {
                profileFeed.addAll(list)
            }

            model.feedItems.value = profileFeed
        }
    }

    private val ipPacks = MutableLiveData<List<FeedItem>>()
    private val userData = MediatorLiveData<UserModel>()
    private val feedItems = MediatorLiveData<List<FeedItem>>()
    private val loadingPlaceholders = arrayListOf(
        LoadingFeedItem(1),
        LoadingFeedItem(2),
        LoadingFeedItem(3)
    )

    fun getFeedItems(): LiveData<List<FeedItem>> = feedItems
    fun getUserData(): MediatorLiveData<UserModel> = userData

    init {
        // A change to the user republishes the current pack list, so the feed is sent again when
        // the user info arrives.
        feedItems.addSource(userData) {
            publishFeed(this, ipPacks.value)
        }
        feedItems.addSource(ipPacks) {
            publishFeed(this, it)
        }

        userData.addSource(UserRepository.getUserLiveData()) {
            val oldUser = userData.value
            // If either value is null, the current value is set again and stays as it was.
            if (oldUser == null || it == null) {
                userData.value = oldUser
            } else {
                // Name and picture come from the repository user only while the held user is
                // anonymous.
                if (UserRepository.isAnonymous(oldUser)) {
                    userData.value = oldUser.copy(
                        name = it.name,
                        profilePicUrl = it.profilePicUrl
                    )
                } else {
                    userData.value = oldUser
                }
            }
        }
    }

    fun loadUser(user: UserModel) {
        // Loading runs only while no user is held, so a second call does nothing until retryLoad
        // clears userData.
        if (userData.value == null) {
            userData.value = user
            ipPacks.value = loadingPlaceholders

            viewModelScope.launch {
                try {
                    // On failure the exception is only logged, and the user passed to loadUser
                    // stays in place.
                    val userInfo = IpsCloudApi.service.getUserInfo(user.uid)
                    userData.value = userInfo
                } catch (e: Throwable) {
                    Log.e("UserProfileViewModel", "loadUserProfile: can't retrieve user info", e)
                }
            }

            viewModelScope.launch {
                try {
                    // The fetch finishes before the flow returns, so errors from the fetch land in
                    // the catch. Later cache updates, such as a deleted pack, then rebuild the
                    // list through onEach.
                    UserProfileRepository.loadUserProfile(16, user.uid)
                        .onEach {
                            // A null list emitted by the flow is skipped, which leaves the current
                            // items in place.
                            it?.let {
                                val profileFeed = LinkedList<FeedItem>()
                                // The count in the header is read from userData at the moment the
                                // list arrives.
                                profileFeed.add(
                                    HeaderFeedItem(
                                        formatIconPackCount(this@ProfileViewModel),
                                        90150L
                                    )
                                )
                                profileFeed.addAll(it)

                                ipPacks.value = profileFeed
                            }
                        }
                        .launchIn(viewModelScope)
                } catch (e: Throwable) {
                    Log.e("UserProfileViewModel", "loadUserProfile: can't retrieve user profile ", e)
                    // The error item shows the exception's message, or an empty string when the
                    // message is null.
                    ipPacks.value = listOf(
                        ErrorFeedItem(
                            e.message ?: "", ++errorId
                        )
                    )
                }
            }
        }
    }

    fun retryLoad() {
        try {
            // With no user loaded, !! throws, and the exception is only logged.
            // loadUser only loads while userData is empty, so it is emptied first.
            val user = userData.value!!
            userData.value = null
            loadUser(user)
        } catch (e: Exception) {
            Log.e("UserProfileViewModel", "retryLoad: ", e)
        }
    }
}
