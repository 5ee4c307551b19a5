/*
 * Reads wallpaper colours into a keyed map and picks colours from it for icon rendering. The
 * constructor calls extractColors, which clears the map, adds AndroidX Palette swatches from the
 * wallpaper bitmap, then adds system WallpaperColors on API 27 and above. filterColors turns a
 * list of keys into the colours present, and pickColor draws one of them deterministically from a
 * seed. The shared instance is only stored and returned, never created here.
 */
package app.iconrender;

import android.Manifest;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.random.XorWowRandom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.resources.ResourceUtils;

public final class WallpaperPaletteProvider implements ColorPalette {
    @Nullable
    private static WallpaperPaletteProvider instance;
    @NotNull
    private final LinkedHashMap colorMap;

    /**
     * A live wallpaper contributes its thumbnail, and a static one its drawable. Only a
     * BitmapDrawable holding a bitmap produces a Palette, so any other drawable, a missing
     * permission or an exception caught from peekDrawable yields null.
     */
    private static Palette extractWallpaperPalette(Context context) {
        Drawable drawable = null;
        if (WallpaperManager.getInstance(context).getWallpaperInfo() != null) {
            PackageManager pManager = context.getPackageManager();
            drawable = WallpaperManager.getInstance(context).getWallpaperInfo().loadThumbnail(pManager);
        } else {
            try {
                // peekDrawable is reached only below API 27 or when the permission is granted.
                if (!ResourceUtils.isSdkAtLeast(Build.VERSION_CODES.O_MR1) || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    drawable = WallpaperManager.getInstance(context).peekDrawable();
                }
            } catch (Exception e) {
                Log.w("GenericWallpaperPaletteProvider", "The wallpaper manager could be not running", e);
            }
        }

        if (drawable != null) {
            Bitmap bitmap = null;
            if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (android.graphics.drawable.BitmapDrawable) drawable;
                bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
                if (bitmap != null) {
                    return new Palette.Builder(bitmap).generate();
                }
            }
        }
        return null;
    }

    @Override
    public final int pickColor(int seed, @NotNull List<String> colorKeys) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colorKeys, "colorKeys");
        List<Integer> colors = filterColors(colorKeys);
        // XorWowRandom is seeded with seed and its sign bits (0 or -1), so the same seed and the
        // same colours always give the same pick. With keys vibrant and muted where only vibrant
        // exists, vibrant is always returned, and with no colour at all the result is Color.GRAY.
        return colors.isEmpty() ? Color.GRAY : CollectionsKt.random(colors, new XorWowRandom(seed, seed >> 31));
    }

    public final void extractColors(@NotNull Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Clearing first stops a previous wallpaper's colours from surviving when this extraction
        // finds fewer of them.
        colorMap.clear();

        try {
            // A SecurityException is caught here, and other exceptions from peekDrawable are
            // caught inside the helper, so a failure leaves only system colours or an empty map.
            Palette palette = extractWallpaperPalette(context);
            if (palette != null) {
                // The default of 0 marks a missing swatch, which putColor then skips.
                putColor(palette.getDominantColor(0), "dominant");
                putColor(palette.getColorForTarget(Target.VIBRANT, 0), "vibrant");
                putColor(palette.getColorForTarget(Target.LIGHT_VIBRANT, 0), "vibrantLight");
                putColor(palette.getColorForTarget(Target.DARK_VIBRANT, 0), "vibrantDark");
                putColor(palette.getMutedColor(0), "muted");
                putColor(palette.getColorForTarget(Target.LIGHT_MUTED, 0), "mutedLight");
                putColor(palette.getColorForTarget(Target.DARK_MUTED, 0), "mutedDark");
            }
        } catch (SecurityException e) {
            Log.e("GenericWallpaperPaletteProvider", "extractPalette: ", e);
        }

        WallpaperColors wallpaperColors;
        // These keys differ from the palette keys, so none are overwritten.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && (wallpaperColors = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM)) != null) {

            // Each system colour may be null and is checked on its own, so a wallpaper can
            // contribute only a primary colour.
            Color primary = wallpaperColors.getPrimaryColor();
            if (primary != null) {
                colorMap.put("primary", primary.toArgb());
            }

            Color secondary = wallpaperColors.getSecondaryColor();
            if (secondary != null) {
                colorMap.put("secondary", secondary.toArgb());
            }

            Color tertiary = wallpaperColors.getTertiaryColor();
            if (tertiary != null) {
                colorMap.put("tertiary", tertiary.toArgb());
            }
        }
    }

    /**
     * Colours are read immediately and stay fixed until extractColors is called again.
     */
    public WallpaperPaletteProvider(Context context) {
        this.colorMap = new LinkedHashMap();
        extractColors(context);
    }

    public static void setInstance(WallpaperPaletteProvider wallpaperPaletteProvider) {
        instance = wallpaperPaletteProvider;
    }

    public static WallpaperPaletteProvider getInstance() {
        return instance;
    }

    private final void putColor(int color, String key) {
        // Zero counts as absent, so a swatch that is exactly transparent black is never stored.
        Integer nonZeroColor = color != 0 ? color : null;
        if (nonZeroColor != null) {
            colorMap.put(key, nonZeroColor);
        }
    }

    @Override
    @NotNull
    public final List<Pair<String, Integer>> getColorPairs() {
        return MapsKt.toList(colorMap);
    }

    @Override
    @NotNull
    public final ArrayList<Integer> filterColors(@NotNull List<String> colorKeys) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colorKeys, "colorKeys");
        ArrayList<Integer> filteredColors = new ArrayList<>();

        // An empty key list falls back to ColorKeys.getDefaultKeys(). Unknown keys are skipped, so
        // the result can be empty, and a repeated key adds its colour twice, weighting pickColor
        // toward it.
        List<String> keysToUse = colorKeys.isEmpty() ? ColorKeys.getDefaultKeys() : colorKeys;

        for (String key : keysToUse) {
            Integer color = (Integer) colorMap.get(key);
            if (color != null) {
                filteredColors.add(color);
            }
        }

        return filteredColors;
    }
}
