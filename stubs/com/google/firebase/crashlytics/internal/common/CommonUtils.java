// Stand-in for Firebase Crashlytics' CommonUtils (com.google.firebase.crashlytics.internal.common),
// which no registry serves: looks up one of the app's own resources by name.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** The id of the app's resource of this name and type, or 0 when it has none. */
    public static int getResourcesIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
