/*
 * Presents a shortcut as an Iconizable built around an optional bitmap, with no component name or
 * app drawable. getIconDrawable wraps the bitmap; without one, it falls back to the launcher icon
 * and then to a decoded activity icon resource. getColor draws that drawable, extracts a palette
 * color once and caches it in a field. The monochrome pair and the inset drawable come from the
 * shared helper, which also goes through getIconDrawable.
 */
package app.icons;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.Log;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import app.iconrender.ActionIconProvider;
import app.launcher.IconUtils;

import bitmaps.BitmapPool;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Defines an Iconizable used to represent a shortcut, optionally with a Bitmap icon.
 */
public final class ShortcutIconizable implements Iconizable {
    @Nullable
    private String label;

    // Cached icon color; 1 means it hasn't been computed yet
    private int color = 1;

    @Nullable
    private Bitmap bitmap;

    /**
     * Creates a ShortcutIconizable containing the provided icon.
     */
    public ShortcutIconizable(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
        // Because the label starts non-null, getLabel returns this text and skips its lookup.
        this.label = "Shortcut";
    }

    @Override
    @Nullable
    public InsetDrawable createInsetDrawable(@NotNull Context context) {
        return IconizableHelper.createInsetIcon(this, context);
    }

    @Nullable
    @Override
    public ComponentName getComponentName() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getAppDrawable(@Nullable ActionIconProvider actionIconProvider) {
        return null;
    }

    @Nullable
    @Override
    public String getLabel(@Nullable Context context) {
        if (label == null) {
            label = IconUtils.getActivityLabel(context, "notValid", "notValid");
        }
        return label;
    }

    /**
     * Returns the color extracted from the icon, computed once and then cached.
     */
    @Override
    public int getColor(@NotNull Context context, int contrast) {
        // The contrast argument is not consulted; every value gets the same cached color.
        if (color == 1) {
            int out = Color.GRAY;
            Drawable d = null;
            try {
                d = getIconDrawable(context, false);
            } catch (Exception e) {
                Log.e("AppInfo", "extractColorFromIcon: icon not found", e.fillInStackTrace());
                // Returns gray without caching it, so a later call tries the lookup again.
                return out;
            }

            if (d != null) {
                final Bitmap b;
                if (d instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) d).getBitmap();
                    if (b == null) {
                        // This also leaves the cache unset, so the next call repeats the work.
                        return out;
                    }
                } else {
                    // Other drawables are rasterized at 200 by 200 pixels into an ARGB_8888 bitmap
                    // taken from the pool.
                    b = BitmapPool.obtain(200, 200, Bitmap.Config.ARGB_8888);
                    final Canvas c = new Canvas(b);
                    d.setBounds(0, 0, 200, 200);
                    d.draw(c);
                }
                final Palette cachedPalette = new Palette.Builder(b).generate();

                // This is the dominant color, or 0 when the palette has none.
                int color = cachedPalette.getDominantColor(0);

                // Find the luminance (perceived lightness)
                float red = Color.red(color) * .299f;
                // Red, green and blue are weighted 0.299, 0.587 and 0.114 and scaled by alpha.
                // Opaque white scores 255 and opaque mid gray 128 scores 128, so only colors above
                // 200 are swapped.
                float blue = Color.blue(color) * .114f;
                float green = Color.green(color) * .587f;

                float alpha = Color.alpha(color) / 255f;
                float intensity = alpha * (red + blue + green);

                if (intensity > 200) {
                    // Too bright to be usable
                    color = cachedPalette.getColorForTarget(Target.DARK_VIBRANT, 0);
                }

                // A zero result, from the dark vibrant target or from an empty palette, falls back
                // to the muted color.
                if (color == Color.TRANSPARENT)
                    color = cachedPalette.getMutedColor(0);

                if (color == Color.TRANSPARENT)
                    color = cachedPalette.getMutedColor(0);

                // A color that is still transparent becomes gray; whatever is stored here is
                // returned on every later call.
                this.color = color == Color.TRANSPARENT ? out : color;
            } else {
                this.color = out;
            }
        }
        return color;
    }

    /**
     * Returns a [Drawable] for this shortcut.
     *
     * If the bitmap was set, returns a [BitmapDrawable] out of it, otherwise returns a fallback icon.
     */
    @Nullable
    @Override
    public Drawable getIconDrawable(@NotNull Context context, boolean actualMask) {
        Drawable d = null;
        if (bitmap != null) {
            // Uses the context's resources so the bitmap is scaled for the device density.
            d = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            try {
                // Out-of-memory errors are caught along with exceptions, so a failed load only
                // leaves d null.
                d = IconUtils.getLauncherIcon(context);
            } catch (Exception | OutOfMemoryError e) {
                Log.e("SystemUtilities", "getDrawableForDensitityError", e.fillInStackTrace());
            }

            // Still no icon? Get the activity icon.
            if (d == null) {
                try {
                    PackageManager manager = context.getPackageManager();
                    ActivityInfo info = manager.getActivityInfo(
                            new ComponentName("notValid", "notValid"),
                            0);
                    // A resource ID of 0 means no icon is declared, so both decodes below are
                    // skipped and d stays null.
                    int iconId = info.getIconResource();

                    Resources resources = manager.getResourcesForApplication(info.packageName);

                    // Then, trying to get the icon as bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    try {
                        if (iconId != 0)
                            d = new BitmapDrawable(BitmapFactory.decodeResource(resources, iconId, options));
                    } catch (OutOfMemoryError e) {
                    }
                    if (d == null) {
                        // Load the icon at reduced size
                        try {
                            // Reached after the full-size decode ran out of memory. A sample size
                            // of 2 halves the width and height, leaving a quarter of the pixels.
                            options.inSampleSize = 2;
                            if (iconId != 0)
                                d = new BitmapDrawable(BitmapFactory.decodeResource(resources, iconId, options));
                        } catch (OutOfMemoryError o) {
                            // Ignore, return a null icon
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("SystemUtilities", "getActivityIcon", e.fillInStackTrace());
                } catch (Exception e) {
                    // Any other failure is logged the same way and leaves d null.
                    Log.w("SystemUtilities", "getActivityIcon", e.fillInStackTrace());
                }
            }
        }

        // This may be null when the bitmap, launcher icon and activity icon all fail.
        return d;
    }

    @Nullable
    @Override
    public Pair<Drawable, Float> getIconWithScale(@NotNull Context context) {
        return IconizableHelper.getFallbackIconPair(this, context);
    }

    @NotNull
    @Override
    public String getCacheKey() {
        // A null bitmap gives ShortcutIconizable00; otherwise the suffix is the bitmap's hash
        // code.
        return "ShortcutIconizable0" + (bitmap != null ? bitmap.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        return "notValid/notValid";
    }
}
