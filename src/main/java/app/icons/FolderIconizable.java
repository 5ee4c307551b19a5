/*
 * Presents an optional folder bitmap as an Iconizable with a fixed component name, label and
 * translucent color. The drawable wraps the bitmap. The monochrome pair and the inset drawable
 * come from the shared helper, which asks this class for its drawable. The cache key follows the
 * bitmap's hash code.
 */
package app.icons;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import app.iconrender.ActionIconProvider;

import fenrelia.library.models.AppModel;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements an Iconizable that contains a Bitmap representing a folder.
 */
public final class FolderIconizable implements Iconizable {

    /**
     * Bitmap containing the folder drawing.
     * May be null.
     */
    @Nullable
    private final Bitmap bitmap;

    /**
     * Creates a FolderIconizable object containing the provided [bitmap].
     */
    public FolderIconizable(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    @Nullable
    public InsetDrawable createInsetDrawable(@NotNull Context context) {
        return IconizableHelper.createInsetIcon(this, context);
    }

    @Nullable
    @Override
    public ComponentName getComponentName() {
        // Because the name is fixed, every folder instance reports the same component.
        return new ComponentName("special.icons", "folder");
    }

    @Nullable
    @Override
    public Drawable getAppDrawable(@Nullable ActionIconProvider actionIconProvider) {
        // Asks the provider for the icon of a fixed app model with user ID -1, independent of this
        // folder's bitmap.
        return actionIconProvider.getIcon(new AppModel("com.android.fileexplorer", -1, "com.android.fileexplorer.FileExplorerTabActivity"));
    }

    @Nullable
    @Override
    public String getLabel(@Nullable Context context) {
        return "Folder";
    }

    /**
     * Returns white at 30% opacity.
     */
    @Override
    public int getColor(@NotNull Context context, int contrast) {
        // 0.3 of 255 truncates to 76 (0x4C), which becomes the alpha byte over white, giving
        // 0x4CFFFFFF.
        return (int) (255 * 0.3f) << 24 | 0x00FFFFFF;
    }

    @Override
    @Nullable
    public Drawable getIconDrawable(@NotNull Context context, boolean actualMask) {
        if (bitmap != null) {
            // Built without Resources, so the drawable uses the default density instead of the
            // device's.
            return new BitmapDrawable(bitmap);
        }
        return null;
    }

    @Nullable
    @Override
    public Pair<Drawable, Float> getIconWithScale(@NotNull Context context) {
        return IconizableHelper.getFallbackIconPair(this, context);
    }

    /**
     * The key is based on the bitmap's hash code.
     */
    @NotNull
    @Override
    public String getCacheKey() {
        // A null bitmap gives FolderIconizable0.
        return "FolderIconizable" + (bitmap != null ? bitmap.hashCode() : 0);
    }
}
