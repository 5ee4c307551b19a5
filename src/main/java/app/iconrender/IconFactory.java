/*
 * Declares bitmap builders that take either a package and class name or an already loaded raw
 * icon, together with a flavor and a size.
 */
package app.iconrender;

import android.graphics.Bitmap;

import app.icons.BaseConfig;

/**
 * Generates the icons for the drawer, the home screen, folders and categories
 */
public interface IconFactory {
    Bitmap getCategoryIcon(String categoryName);
    Bitmap getDrawerAppIcon(String packageName, String className, int flavor, int requiredSize);
    Bitmap getDrawerShortcutIcon(String packageName, Bitmap rawIcon, int flavor, int requiredSize);
    Bitmap getFolderIcon(Bitmap rawIcon, int fixedSize, BaseConfig config);
    /**
     * Home-screen variants also take an icon style and a BaseConfig, and use a fixed size rather
     * than a required one.
     */
    Bitmap getHomeScreenAppIcon(int iconStyle, String packageName, String className, int flavor, int fixedSize, BaseConfig config);
    Bitmap getHomeScreenShortcutIcon(int iconStyle, String packageName, Bitmap rawIcon, int flavor, int fixedSize, BaseConfig config);
}
