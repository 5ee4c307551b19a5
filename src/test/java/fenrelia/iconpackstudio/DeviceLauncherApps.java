/*
 * Answers LauncherApps.resolveActivity from the Robolectric application's package manager. It
 * looks up the ActivityInfo of the intent's component and wraps it, together with the caller's
 * user handle passed through unchanged, into a LauncherActivityInfo built by reflection. A
 * component the package manager doesn't know makes the lookup throw, and the method passes that
 * on.
 */
package fenrelia.iconpackstudio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.UserHandle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's part for every test and the start (robolectric.properties): LauncherApps resolves
 * the activities the package manager knows, which Robolectric leaves to a missing service.
 */
@Implements(LauncherApps.class)
public class DeviceLauncherApps extends ShadowLauncherApps {
    @Implementation
    protected LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo activity = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // ReflectionHelpers reaches the constructor taking a Context and a
        // LauncherActivityInfoInternal, so the shadow can build the result from the looked-up
        // ActivityInfo.
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class, ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity, null, user)));
    }
}
