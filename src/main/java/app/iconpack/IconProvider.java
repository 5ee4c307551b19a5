package app.iconpack;

import android.graphics.drawable.Drawable;

/**
 * Looks up the icon an icon pack gives for an app component.
 */
public interface IconProvider {
    /**
     * Returns the drawable for the package and activity, or null when the pack has none.
     */
    Drawable getDrawable(String packageName, String activityName);
}
