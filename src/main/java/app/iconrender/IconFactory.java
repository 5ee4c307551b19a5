package app.iconrender;

import android.graphics.Bitmap;

import app.icons.BaseConfig;

/**
 * Generates the icons for the drawer, the home screen, folders and categories
 */
public interface IconFactory {
    /**
     * Each method returns a rendered Bitmap; folder and home screen variants also take a
     * BaseConfig.
     */
    Bitmap getCategoryIcon(String category);
    Bitmap getDrawerAppIcon(String pkg, String cls, int ic_profile, int dip);
    Bitmap getDrawerShortcutIcon(String pkg, Bitmap icon, int fullResBadge, int badge);
    Bitmap getFolderIcon(Bitmap bitmap, int icon_id, BaseConfig config);
    Bitmap getHomeScreenAppIcon(int pkg, String cls, String ic_profile, int dip, int size, BaseConfig config);
    Bitmap getHomeScreenShortcutIcon(int pkg, String cls, Bitmap icon, int fullResBadge, int badge, BaseConfig config);
}
