/*
 * Decides once, at construction, whether data collection is enabled. A stored preference is read
 * first, then the app manifest's meta-data, and the result defaults to true when neither has the
 * key.
 */
package identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public final class DataCollectionConfig {
    private final Publisher settings;
    private boolean enabled;

    public DataCollectionConfig(Context context, String str, Publisher settings) {
        // Preferences are read from device-protected storage, in a file whose name is the given
        // string appended to a fixed prefix.
        Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + str, Context.MODE_PRIVATE);
        this.settings = settings;
        boolean z = true;
        // A stored value wins even when the manifest says otherwise.
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            z = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA, metaData is not filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        z = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // keep the default
            }
        }
        // Nothing else writes this field, so isDataCollectionEnabled returns the value decided
        // here for the life of the object.
        this.enabled = z;
    }

    public final synchronized boolean isDataCollectionEnabled() {
        return this.enabled;
    }
}
