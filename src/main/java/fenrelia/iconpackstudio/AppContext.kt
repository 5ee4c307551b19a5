/*
 * Sets up app-wide state when the application starts in its main process. This covers two Picasso
 * loaders with their own LRU memory caches, a bitmap pool sized from the heap limit, billing, and
 * listeners for wallpaper colors and launcher packages. A delayed background job then records
 * analytics user properties and may enqueue a missing-info upload. A static reference assigned
 * during construction lets other code reach the instance through getInstance. The caches and
 * billing manager are lateinit and assigned only in the main-process branch of onCreate, which is
 * why onTrimMemory checks that the caches are initialized before clearing them.
 */
package fenrelia.iconpackstudio

import android.app.ActivityManager
import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentCallbacks2
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.os.Build
import android.os.Handler
import android.os.StrictMode
import android.os.UserHandle
import androidx.preference.PreferenceManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import bitmaps.BitmapPool
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import fenrelia.iconpackstudio.billing.BillingManager
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository
import fenrelia.iconpackstudio.editor.uploadActivity.MissingInfoWorker
import fenrelia.iconpackstudio.receiver.AppBroadcastReceiver
import fenrelia.iconpackstudio.receiver.WallpaperChangedReceiver
import app.iconpack.IconPackRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.resources.isSdkAtLeast

class AppContext : Application() {

    /**
     * A supervisor job on the main dispatcher keeps one failing child coroutine from cancelling
     * its siblings; this scope is handed to BillingManager.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Kept as fields so onTrimMemory can clear them; the storage cache backs picassoStorage and
     * the network cache backs picassoNetwork.
     */
    lateinit var mPicassoStorageCache: LruCache
    lateinit var mPicassoNetworkCache: LruCache
    lateinit var picassoStorage: Picasso
    lateinit var picassoNetwork: Picasso

    /**
     * Read and written only through the synchronized accessors below, which lock on this instance.
     */
    private var saveData: IconPackSaveData? = null

    lateinit var billingManager: BillingManager

    private val handler = Handler()

    /**
     * Runs at construction, before onCreate, so getInstance returns this object as soon as the
     * Application exists.
     */
    init {
        self = this
    }

    @Synchronized
    fun getSaveData(): IconPackSaveData? {
        return saveData
    }

    @Synchronized
    fun setSaveData(saveData: IconPackSaveData?) {
        this.saveData = saveData
    }

    override fun onCreate() {
        super.onCreate()
        // The process name comes from getProcessName on API 28+. Otherwise the code matches this
        // pid against the running processes and keeps the package name if none matches.
        var processName: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = getProcessName()
        } else {
            val pid = android.os.Process.myPid()
            processName = packageName
            // If the service or its process list is null, processName stays the package name and
            // setup proceeds as if in the main process.
            val manager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
            manager?.runningAppProcesses?.forEach { procInfo ->
                if (pid == procInfo.pid) {
                    processName = procInfo.processName
                }
            }
        }
        // Initialization only runs in the main process
        if (processName != packageName) {
            return
        }

        // Uses the same monitor as getSaveData and setSaveData, so those calls wait until this
        // setup block finishes.
        synchronized(this) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build());

            mPicassoStorageCache = LruCache(this)
            mPicassoNetworkCache = LruCache(this)
            // Only the storage loader adds IconPackRequestHandler to Picasso's built-in handlers;
            // the network loader uses the built-ins alone.
            picassoStorage =
                Picasso.Builder(baseContext)
                    .memoryCache(mPicassoStorageCache)
                    .addRequestHandler(IconPackRequestHandler())
                    .build()
            picassoNetwork =
                Picasso.Builder(baseContext)
                    .memoryCache(mPicassoNetworkCache)
                    .build()
            val am: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val largeHeap: Boolean = applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
            // memoryClass is in megabytes, so 192 without a large heap gives 192 * 1024 * 1024 / 3
            // = 67,108,864 bytes for the pool.
            val memoryClass: Int = am.memoryClass
            // A third of the available heap, in bytes
            BitmapPool.setMaxSize((if (largeHeap) am.largeMemoryClass else memoryClass) * 1024 * 1024 / 3)

            billingManager =
                BillingManager(this, scope)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // On API 27+, each wallpaper color change is delivered on this handler's thread;
                // the colors and which arguments are ignored.
                WallpaperManager.getInstance(this).addOnColorsChangedListener(
                    { colors, which ->
                        WallpaperChangedReceiver.handleWallpaperIdChange(
                            this
                        )
                    }, handler
                )
            }

            // Also called once directly, so the wallpaper check runs at startup without waiting
            // for a color-change event.
            WallpaperChangedReceiver.handleWallpaperIdChange(this)

            if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                val launcher = getSystemService(LAUNCHER_APPS_SERVICE) as LauncherApps
                launcher.registerCallback(LauncherCallback())
            }

            // Launched in GlobalScope rather than scope, so it runs on the default dispatcher and
            // is not tied to the supervisor job. The 5000 ms delay holds this work back until
            // after startup.
            with(GlobalScope) {
                launch {
                    delay(5000)
                    val home = AppUtils.getHomePackageName(applicationContext)
                    FirebaseAnalytics.getInstance(applicationContext).setUserProperty("launcher", home)
                    FirebaseAnalytics.getInstance(applicationContext)
                        .setUserProperty("hasPremium", IPSPurchaseRepository.isUnlocked(applicationContext).toString())

                    // Opens the database only to count the saves and closes it right away.
                    val saveDatabase = SaveDatabase(applicationContext)
                    val saves = saveDatabase.allSaves.size
                    saveDatabase.close()
                    FirebaseAnalytics.getInstance(applicationContext).setUserProperty("createdIconpacks", saves.toString())

                    // The upload job is enqueued only when the preference allowMissingIconUpload
                    // is true; it defaults to false.
                    if (PreferenceManager.getDefaultSharedPreferences(getInstance())
                            .getBoolean(
                                "allowMissingIconUpload",
                                false
                            )) {
                        // No requirements are set, so WorkManager may run the job whenever it
                        // schedules it.
                        val constraints = androidx.work.Constraints.Builder()
                            .build()

                        val missingUploadWorker =
                            OneTimeWorkRequest.Builder(MissingInfoWorker::class.java)
                                .addTag("missing_info")
                                .setConstraints(
                                    constraints
                                )
                                .build()
                        // REPLACE under the unique name missingInfoWorker cancels any pending run
                        // and queues a fresh one, so at most one stays pending.
                        WorkManager.getInstance(getInstance())
                            .enqueueUniqueWork("missingInfoWorker", ExistingWorkPolicy.REPLACE, missingUploadWorker)
                    }
                }
            }
        }
    }

    override fun onTerminate() {
        billingManager.disconnect()
        super.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        // Every level reaches the bitmap pool first; clearing the caches below depends on the
        // level.
        BitmapPool.trimMemory(level);

        // Levels above TRIM_MEMORY_MODERATE, which means only TRIM_MEMORY_COMPLETE, also empty
        // both Picasso memory caches.
        if(level > ComponentCallbacks2.TRIM_MEMORY_MODERATE && ::mPicassoStorageCache.isInitialized && ::mPicassoNetworkCache.isInitialized) {
            mPicassoStorageCache.clear();
            mPicassoNetworkCache.clear();
        }
        super.onTrimMemory(level);
    }

    /**
     * Registered in onCreate on API 21+. It forwards added and changed packages to
     * AppBroadcastReceiver and does nothing for removals or availability changes.
     */
    class LauncherCallback : LauncherApps.Callback() {

        override fun onPackageChanged(packageName: String, user: UserHandle?) {
            AppBroadcastReceiver.handlePackageChanged(packageName)
        }

        override fun onPackageAdded(packageName: String, user: UserHandle?) {
            AppBroadcastReceiver.handlePackageAdded(packageName)
        }

        override fun onPackageRemoved(packageName: String?, user: UserHandle?) {}

        override fun onPackagesAvailable(
            packageNames: Array<String>?, user: UserHandle?,
            replacing: Boolean,
        ) {
        }

        override fun onPackagesUnavailable(
            packageNames: Array<String>?, user: UserHandle?,
            replacing: Boolean,
        ) {
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val FLAGS = 0
        const val STATE = 0

        private lateinit var self: AppContext

        /**
         * Returns the instance stored in the init block; it throws
         * UninitializedPropertyAccessException if called before the Application is constructed.
         */
        @JvmStatic
        fun getInstance(): AppContext {
            return self
        }
    }
}
