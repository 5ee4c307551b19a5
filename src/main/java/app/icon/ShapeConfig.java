/*
 * Holds the icon shape settings: a default path data string that createPath turns into an android
 * Path, a flag preferring adaptive icons, and the selected IconPack. isOwnIconPack decides whether
 * that pack belongs to the calling app, and toString joins the three settings into one keyed
 * string.
 */
package app.icon;

import android.content.Context;
import android.graphics.Path;

import androidx.core.graphics.PathParser;
import app.iconpack.IconPack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShapeConfig  {

    @NotNull
    private String pathData = "M0 512 C0 286 2 192 85 99 C168 7 271 0 512 0 C752 0 855 7 938 99 C1022 192 1024 286 1024 512 C1024 737 1022 832 938 924 C855 1016 752 1024 512 1024 C271 1024 168 1016 85 924 C2 832 0 737 0 512Z";
    private boolean preferAdaptive = true;
    @NotNull
    private IconPack iconPack = new IconPack();



    @NotNull
    public final Path createPath() {
        return PathParser.createPathFromPathData(pathData);
    }

    public final boolean isPreferAdaptive() {
        return preferAdaptive;
    }

    public final boolean isOwnIconPack(@Nullable Context context) {
        // An empty pack name always counts as the app's own pack, even with a null context;
        // otherwise the names must be equal.
        if(iconPack.getPackageName().length() == 0) return true;
        return context != null && iconPack.getPackageName().equals(context.getPackageName());
    }

    @Override
    @NotNull
    public final String toString() {
        return "KEY_PREFER_ADAPTIVE: " + preferAdaptive + ";KEY_PATH:" + pathData + ";KEY_ICONPACK:" + iconPack;
    }
}
