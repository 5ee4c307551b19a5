package app.crash;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detects whether the app was built with Unity or Flutter.
 */
public final class FrameworkDetector {
    private final Context context;
    private FrameworkInfo frameworkInfo;

    public FrameworkDetector(Context context) {
        this.context = context;
        this.frameworkInfo = null;
    }

    /**
     * False when there are no assets or the file can't be opened. The stream is only opened to
     * test that it exists.
     */
    static boolean hasFlutterAssets(FrameworkDetector frameworkDetector) {
        if (frameworkDetector.context.getAssets() == null) {
            return false;
        }

        try {
            InputStream open = frameworkDetector.context.getAssets().open("flutter_assets/NOTICES.Z");
            boolean z = true;
            if (open != null) {
                open.close();
            }
            return z;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * The detection runs on the first call to either getter and is reused afterwards.
     */
    public final String getFrameworkName() {
        if (frameworkInfo == null) {
            frameworkInfo = new FrameworkInfo();
        }
        return frameworkInfo.name;
    }

    public final String getFrameworkVersion() {
        if (frameworkInfo == null) {
            frameworkInfo = new FrameworkInfo();
        }
        return frameworkInfo.version;
    }

    private final class FrameworkInfo {

        private final String name;
        private final String version;

        /**
         * Unity is checked first, so an app with both markers reports Unity.
         */
        FrameworkInfo() {
            int resourceId = CommonUtils.getResourcesIdentifier(
                    context, "com.google.firebase.crashlytics.unity_version", "string");
            if (resourceId != 0) {
                name = "Unity";
                version = context.getResources().getString(resourceId);
                FirebaseLogger.getInstance().logVerbose();
                return;
            }
            // Flutter is detected only by the asset file, so its version is always null.
            if (FrameworkDetector.hasFlutterAssets(FrameworkDetector.this)) {
                name = "Flutter";
                version = null;
                FirebaseLogger.getInstance().logVerbose();
            } else {
                // With neither marker, both name and version are null.
                name = null;
                version = null;
            }
        }
    }
}
