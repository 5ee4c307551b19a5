/*
 * A screen-less activity that acts on the intent it was started with and then closes at once. The
 * "doInstall" action hands an exported APK's content URI to the system installer and shows a toast
 * if that fails. The "doExport" action runs ExportService.exportWithFirstIconPack in a coroutine
 * and starts whatever intent it returns. Whatever the action, the extras may also switch off a
 * stored preference and cancel a notification by id.
 */
package fenrelia.iconpackstudio

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class ExportActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            when (intent.action) {
                "doInstall" -> {
                    // Both extras are read by key, but only the URI decides whether installation
                    // is attempted.
                    val exportFileUri = intent.getStringExtra("fileuri")
                    val exportFilepath = intent.getStringExtra("filepath")
                    var success = true
                    var userMessage = "Error"

                    if (exportFileUri != null) {
                        val fileUri = Uri.parse(exportFileUri)
                        val install =
                            Intent(
                                Intent.ACTION_VIEW
                            )
                        // Marks the package as not coming from an unknown source.
                        install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                        // A new task is needed because this activity finishes straight after the
                        // call and has no task of its own to host the installer.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Without this grant the installer could not read the content URI.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        install.setDataAndType(
                            fileUri,
                            "application/vnd.android.package-archive"
                        )
                        // startActivity throws when no app handles the APK MIME type; the
                        // exception is logged to Crashlytics and becomes the toast text.
                        try {
                            startActivity(install)
                            success = true
                        } catch (e: Exception) {
                            success = false
                            val crashlytics = FirebaseCrashlytics.getInstance()
                            crashlytics.log("Can't install apk")
                            crashlytics.recordException(e)
                            userMessage =
                                "The system can't handle the APK installation. Please report the problem."
                        }
                    } else {
                        // A missing URI means the export produced no usable file, so the message
                        // points at storage permission.
                        success = false
                        userMessage =
                            "Can't find the exported file. Please check IPS has permission to write on external storage"
                    }

                    // No toast on success, because the installer's own screen is the feedback.
                    if (!success) {
                        Toast.makeText(this, userMessage, Toast.LENGTH_LONG).show()
                    }

                    exportFilepath?.let { File(it).exists() }
                }
                "doExport" -> {
                    // Built from the application context rather than this activity, which is gone
                    // by the time the coroutine runs.
                    val service = ExportService(AppContext.getInstance())
                    // The export runs off the main thread, after this activity has finished, so its
                    // result intent is started from the application context in a new task. Any
                    // startActivity failure is swallowed by runCatching.
                    GlobalScope.launch {
                        val result = service.exportWithFirstIconPack()
                        // A null result means there is nothing to open.
                        if (result != null) {
                            runCatching {
                                result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                applicationContext.startActivity(result)
                            }
                        }
                    }
                }
            }

            // "Don't show again" turns off the preference that gates the tapped notification.
            if (intent.getBooleanExtra("dontShowAgain", false)) {
                intent.getStringExtra("preference")?.let {
                    // apply() writes asynchronously. A missing "preference" extra means nothing is
                    // written.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(it, false).apply()
                }
            }

            // -1 is the default when no id was passed, so it means no notification to cancel.
            val notificationId = intent.getIntExtra("notificationId", -1)
            if (notificationId != -1) {
                val notificationManager =
                    this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
            }
        }
        // Always reached, even with a null intent or an unknown action, so this activity never
        // stays on screen.
        finish()
    }
}
