/*
 * Works out which cross-platform framework built the app and its version, computing the answer on
 * the first call to either getter and caching it in developmentPlatform. A Unity version string
 * resource is checked first and gives the name plus that resource's text as version. Failing that,
 * a readable flutter_assets/NOTICES.Z asset gives the Flutter name with no version. Otherwise both
 * stay null.
 */
package app.crash;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detects whether the app was built with Unity or Flutter.
 */
public final class DevelopmentPlatformProvider {
    private final Context context;
    private DevelopmentPlatform developmentPlatform;

    public DevelopmentPlatformProvider(Context context) {
        this.context = context;
        this.developmentPlatform = null;
    }

    static boolean hasFlutterAssets(DevelopmentPlatformProvider provider) {
        // With no AssetManager the check reports false rather than failing.
        if (provider.context.getAssets() == null) {
            return false;
        }

        try {
            InputStream open = provider.context.getAssets().open("flutter_assets/NOTICES.Z");
            // Only whether the asset opens matters: the stream is closed right away, and any
            // IOException, such as a missing file, counts as absent.
            if (open != null) {
                open.close();
            }
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    public final String getDevelopmentPlatform() {
        if (developmentPlatform == null) {
            developmentPlatform = new DevelopmentPlatform();
        }
        return developmentPlatform.name;
    }

    public final String getDevelopmentPlatformVersion() {
        if (developmentPlatform == null) {
            developmentPlatform = new DevelopmentPlatform();
        }
        return developmentPlatform.version;
    }

    private final class DevelopmentPlatform {

        private final String name;
        private final String version;

        DevelopmentPlatform() {
            int resourceId = CommonUtils.getResourcesIdentifier(
                    context, "com.google.firebase.crashlytics.unity_version", "string");
            // A zero id is treated as no Unity resource.
            if (resourceId != 0) {
                name = "Unity";
                version = context.getResources().getString(resourceId);
                FirebaseLogger.getInstance().logVerbose();
                return;
            }
            if (DevelopmentPlatformProvider.hasFlutterAssets(DevelopmentPlatformProvider.this)) {
                name = "Flutter";
                version = null;
                FirebaseLogger.getInstance().logVerbose();
            } else {
                name = null;
                version = null;
            }
        }
    }
}
