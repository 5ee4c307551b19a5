package icons;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Loads an activity's icon through the PackageManager.
 */
public final class ComponentIconLoader {
    private ComponentIconLoader() {
    }

    /**
     * Returns null when the component is not installed.
     */
    public static Drawable load(Context context, ComponentName component) {
        try {
            return context.getPackageManager().getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
