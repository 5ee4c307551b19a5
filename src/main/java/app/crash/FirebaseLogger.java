/*
 * Holds one shared logger for the tag FirebaseCrashlytics. logError and logWarning write through
 * android.util.Log when isLoggable allows it, which for these two levels is always, since both are
 * at or above INFO.
 */
package app.crash;

import android.util.Log;

public final class FirebaseLogger {
    static final FirebaseLogger INSTANCE = new FirebaseLogger();
    private static final String TAG = "FirebaseCrashlytics";

    public static FirebaseLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Info, warn and error always pass. Debug and verbose pass only when the tag is enabled.
     */
    private boolean isLoggable(int level) {
        // Log.INFO is 4, so WARN (5) and ERROR (6) pass without consulting the tag.
        return Log.INFO <= level || Log.isLoggable(TAG, level);
    }

    public void logDebug() {
        this.isLoggable(Log.DEBUG);
    }

    public void logDebugEnabled() {
        this.isLoggable(Log.DEBUG);
    }

    public void logError(String message, Exception ex) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, message, ex);
        }
    }

    public void logInfo() {
        this.isLoggable(Log.INFO);
    }

    public void logVerbose() {
        this.isLoggable(Log.VERBOSE);
    }

    public void logWarning(String s, Exception ex) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, s, ex);
        }
    }
}
