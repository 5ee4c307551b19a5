/*
 * Rate-limits the user's uploads using past upload timestamps kept newest first. The timestamps
 * are saved in shared preferences as a comma-separated string. When the object first loads, it
 * reads the period length and the upload cap from remote config and restores the saved timestamps.
 * markUpload puts the current time at the front, trims the list and saves it. checkPublishing
 * applies a cap per period first and then a 40-second minimum gap.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.RemoteConfigSingleton
import java.util.LinkedList

/**
 * data of users' uploads
 */
object UploadRecords {

    /**
     * waitMillis is 0 for OK; otherwise it is the number of milliseconds until the limit that
     * blocked the upload lifts.
     */
    class PublishCheckResult(val status: Status, val waitMillis: Long)

    private val uploadPeriod: Long
    private val maxUploadsPerPeriod: Int

    private val publicationTimes = LinkedList<Long>()

    init {
        // Makes sure the RemoteConfigSingleton exists before any value is read from
        // FirebaseRemoteConfig.
        if (RemoteConfigSingleton.getInstance() == null) {
            RemoteConfigSingleton.setInstance(RemoteConfigSingleton())
        }
        RemoteConfigSingleton.getInstance()!!
        uploadPeriod = FirebaseRemoteConfig.getInstance().getLong("uploadLimitPeriod")

        if (RemoteConfigSingleton.getInstance() == null) {
            RemoteConfigSingleton.setInstance(RemoteConfigSingleton())
        }
        RemoteConfigSingleton.getInstance()!!
        maxUploadsPerPeriod = FirebaseRemoteConfig.getInstance().getLong("maxUploadsPerPeriod").toInt()

        val context: Context = AppContext.getInstance()
        val storedTimes = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString("publicationTime", "")

        publicationTimes.clear()

        // An empty saved string gives no timestamps because blank pieces are filtered out, while a
        // piece that is not a number makes toLong throw.
        storedTimes!!
            .split(",").filterNot(String::isBlank)
            .map { it.toLong() }
            .let { publicationTimes.addAll(it) }
    }

    fun markUpload() {
        val now = System.currentTimeMillis()

        publicationTimes.add(0, now)
        if (publicationTimes.size > maxUploadsPerPeriod) {
            // Drops entries whose index is above maxUploadsPerPeriod, so at most
            // maxUploadsPerPeriod + 1 timestamps are kept.
            publicationTimes.removeAll { publicationTimes.indexOf(it) > maxUploadsPerPeriod }
        }

        val context: Context = AppContext.getInstance()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("publicationTime", publicationTimes.joinToString(",")).commit()
    }

    /**
     * Checks whether the User is allowed to publish content.
     * If it is too early to upload,
     * the message [waitMillis] attribute will contain the time to wait until the next upload
     *
     */
    fun checkPublishing(): PublishCheckResult {
        if (publicationTimes.size >= maxUploadsPerPeriod) {
            val currentTime = System.currentTimeMillis()
            // Example: with a cap of 3 and a period of 3,600,000 ms, index 2 is the third-newest
            // upload; if it was 1,000,000 ms ago, the result is TOO_MANY with a wait of 2,600,000
            // ms.
            val oldest = publicationTimes[maxUploadsPerPeriod - 1]
            val betweenUploads = currentTime - oldest

            if (betweenUploads < uploadPeriod) {
                return PublishCheckResult(Status.TOO_MANY, uploadPeriod - betweenUploads)
            }
        }

        // This is reached only when the per-period cap allows an upload, so TOO_MANY takes
        // precedence over TOO_FAST.
        if (publicationTimes.isNotEmpty()) {
            val currentTime = System.currentTimeMillis()
            val newest = publicationTimes[0]
            val betweenUploads = currentTime - newest

            // Example: if the newest upload was 15,000 ms ago, the result is TOO_FAST with a wait
            // of 25,000 ms.
            if (betweenUploads < 40000L) {
                return PublishCheckResult(
                    Status.TOO_FAST,
                    40000L - betweenUploads
                )
            }
        }

        return PublishCheckResult(Status.OK, 0)
    }

    /**
     * Status of User's content publishing.
     *
     */
    enum class Status {
        OK, TOO_FAST, TOO_MANY
    }
}
