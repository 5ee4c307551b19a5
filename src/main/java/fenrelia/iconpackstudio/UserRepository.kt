package fenrelia.iconpackstudio

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.drawables.ResultCallback
import app.iconpack.AuthStateListener
import app.iconpack.UserModelCache
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthCredential
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.api.UserModel
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds the signed-in community user: the Firebase account (anonymous or Google) and the IPS user
 * the server keeps for it, cached in preferences between launches.
 */
object UserRepository {

    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private val user = MutableStateFlow<UserModel?>(null)

    /** The IPS user of the signed-in account, null until it is registered on the server. */
    val currentUser: StateFlow<UserModel?> = user

    private val userModelCache by lazy { UserModelCache(AppContext.getInstance(), IpsCloudApi.gson) }

    val googleSignInClient: GoogleSignInClient by lazy {
        val context = AppContext.getInstance()
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.packageName)
                .build()
        )
    }

    init {
        auth.addAuthStateListener(AuthStateListener())
    }

    fun getUserLiveData(): LiveData<UserModel?> = currentUser.asLiveData()

    fun isLoggedIn(): Boolean = auth.currentUser != null && currentUser.value != null

    fun isCurrentUser(user: UserModel): Boolean = user.uid == currentUser.value?.uid

    /** An anonymous user is the signed-in one while its Firebase account has no Google account. */
    fun isAnonymous(user: UserModel): Boolean =
        isCurrentUser(user) && auth.currentUser?.isAnonymous == true

    fun getUserName(): String? = currentUser.value?.name

    @JvmStatic
    @OptIn(DelicateCoroutinesApi::class)
    fun handleAuthChange(firebaseAuth: FirebaseAuth) {
        if (firebaseAuth.currentUser == null) {
            user.value = null
            userModelCache.clearCache()
        } else {
            GlobalScope.launch {
                refreshCurrentUser()
            }
        }
    }

    /**
     * Shows the cached user of the signed-in account at once, then the server's copy.
     */
    suspend fun retrieveCurrentIPSUser() {
        val uid = auth.currentUser?.uid ?: return
        val cached = userModelCache.readCachedUser()
        if (cached?.uid == uid) {
            user.value = cached
        }
        try {
            setUser(IpsCloudApi.service.getUserInfo(uid))
        } catch (e: Exception) {
            Log.w("UserRepository", "retrieveCurrentIPSUser: can't retrieve user $uid", e)
        }
    }

    suspend fun signInAnonymously(): AuthResult? = awaitResult(SignInAnonymouslyCallback)

    /**
     * An anonymous account is linked to the credential and keeps its uid; otherwise the
     * credential's account is signed in.
     */
    suspend fun signInWithCredential(credential: GoogleAuthCredential): AuthResult =
        if (auth.currentUser?.isAnonymous == true) {
            awaitResult(LinkWithCredentialCallback(credential))
        } else {
            awaitResult(SignInGoogleCallback(credential))
        }

    /** Loads the server's user for uid; false when the server has none. */
    suspend fun isUserRegistered(uid: String): Boolean {
        return try {
            setUser(IpsCloudApi.service.getUserInfo(uid))
            true
        } catch (e: HttpException) {
            if (e.code() == 404) false else throw e
        }
    }

    /** Registers the signed-in account on the server and makes it the current user. */
    suspend fun createUser() {
        setUser(IpsCloudApi.service.createUser(getIdToken()))
    }

    suspend fun updateUserName(name: String) {
        val result = IpsCloudApi.service.updateUser(getIdToken(), name)
        if (!result.success) {
            throw RuntimeException("updateUserName: ${result.msg}")
        }
        currentUser.value?.let { setUser(it.copy(name = name)) }
    }

    /** The ID token of the signed-in account, for the server's ID-Token header. */
    suspend fun getIdToken(): String = awaitResult { callback: ResultCallback<String> ->
        val task = auth.currentUser!!.getIdToken(false)
        @Suppress("UNCHECKED_CAST")
        task.addOnCompleteListener(CallbackCompleteListener(callback, 0) as OnCompleteListener<GetTokenResult>)
        task.addOnFailureListener(CallbackFailureListener(callback, 0))
        task.addOnCanceledListener(CallbackCompleteListener(callback, 0))
    }

    private fun setUser(userModel: UserModel) {
        user.value = userModel
        userModelCache.cacheUser(userModel)
    }

    private suspend fun <T> awaitResult(block: (ResultCallback<T>) -> Unit): T =
        suspendCancellableCoroutine { continuation ->
            block(object : ResultCallback<T> {
                override fun onSuccess(t: T) {
                    if (continuation.isActive) continuation.resume(t)
                }

                override fun onError(exception: Exception?) {
                    if (continuation.isActive) continuation.resumeWithException(exception ?: RuntimeException("Unknown exception"))
                }
            })
        }
}
