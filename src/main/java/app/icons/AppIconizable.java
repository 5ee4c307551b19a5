package app.icons;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.Log;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import app.drawables.LayeredDrawable;
import app.iconrender.ActionIconProvider;
import app.icon.IconBitmapFactory;
import app.icon.ShapeConfig;
import app.launcher.IconUtils;

import bitmaps.BitmapPool;

import fenrelia.library.models.AppModel;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Defines an (app) icon that can be requested by an
 * {@link app.iconrender.ActionIconProvider}.
 */
public final class AppIconizable implements Iconizable {

    /**
     * The AppModel associated with this icon.
     */
    @NotNull
    private final AppModel appModel;

    /**
     * Filled on the first getLabel call. A null lookup result leaves it null, so the lookup runs
     * again next time.
     */
    @Nullable
    private String cachedLabel = null;

    /**
     * Computed once by getColor and reused for every contrast value.
     */
    @Nullable
    private Palette cachedPalette = null;

    /**
     * Creates an [AppIconizable].
     *
     * @param appModel The AppModel associated with this icon.
     */
    public AppIconizable(@NotNull AppModel appModel) {
        this.appModel = appModel;
    }

    /**
     * Creates an [AppModel] from the given parameters and uses it to create
     * an [AppIconizable].
     *
     * @param packageName The package name of the app.
     * @param userId The ID of the user associated with the app.
     * @param activityName The activity's name.
     */
    public AppIconizable(@NotNull String packageName, int userId, @NotNull String activityName) {
        this(new AppModel(packageName, userId, activityName));
    }

    /**
     * Creates a white tinted [InsetDrawable] from the icon's monochrome layer.
     *
     * @param context A Context tied to Android.
     * @return The tinted [InsetDrawable], or null if not available.
     */
    @Override
    @Nullable
    public InsetDrawable createInsetDrawable(@NotNull Context context) {
        return Iconizable.IconizableHelper.createInsetIcon(this, context);
    }

    /**
     * Returns a [ComponentName] based on the provided [appModel].
     */
    @Nullable
    @Override
    public ComponentName getComponentName() {
        // A new instance built from the model on each call.
        return new ComponentName(appModel.getPackageName(), appModel.getActivityName());
    }

    @Nullable
    @Override
    public Drawable getAppDrawable(@Nullable ActionIconProvider actionIconProvider) {
        if (actionIconProvider == null) {
            return null;
        }
        return actionIconProvider.getIcon(appModel);
    }

    /**
     * Returns the label for this icon.
     *
     * @param context A Context tied to Android.
     * @return The label for this icon, if available.
     */
    @Nullable
    @Override
    public String getLabel(@Nullable Context context) {
        if (cachedLabel == null) {
            // "allapps" and "folder" get fixed labels and are never looked up.
            if ("allapps".equals(appModel.getActivityName())) {
                cachedLabel = "APPS";
            } else if ("folder".equals(appModel.getActivityName())) {
                cachedLabel = "Folder";
            } else {
                cachedLabel = IconUtils.getActivityLabel(context, appModel.getPackageName(), appModel.getActivityName());
            }
        }
        return cachedLabel;
    }

    /**
     * Returns an appropriate color for this icon.
     *
     * @param context A Context tied to Android.
     * @param contrast The kind of color to extract from the icon's palette.
     *      Unknown values fall back to the default pick.
     * @return An appropriate color for this icon.
     */
    @Override
    public int getColor(@NotNull Context context, int contrast) {
        // Returned unchanged when no icon is found, so a missing icon gives gray.
        int out = Color.GRAY;
        if (cachedPalette == null) {
            Drawable d = null;
            try {
                // A failing lookup returns gray without caching anything, so the next call tries
                // again.
                d = getIconDrawable(context, false);
            } catch (Exception e) {
                Log.e("AppInfo", "extractColorFromIcon: icon not found", e.fillInStackTrace());
                return out;
            }

            if (d != null) {
                final Bitmap b;
                // Layered icons are rendered at 200 px and bitmap icons are used as they are.
                // Anything else is drawn into a 200 x 200 pooled bitmap.
                if (d instanceof LayeredDrawable) {
                    final IconBitmapFactory iconBitmapFactory = new IconBitmapFactory(context, d);
                    final ShapeConfig shapeConfig = new ShapeConfig();
                    b = iconBitmapFactory.renderIcon(200, shapeConfig);
                } else if (d instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) d).getBitmap();
                } else {
                    b = BitmapPool.obtain(200, 200, Bitmap.Config.ARGB_8888);
                    final Canvas c = new Canvas(b);
                    d.setBounds(0, 0, 200, 200);
                    d.draw(c);
                }
                // Only reached with a drawable. If d is null the palette stays null and gray is
                // returned without caching.
                cachedPalette = new Palette.Builder(b).generate();
            }
        }

        int result = out;
        if (cachedPalette != null) {
            Palette.Swatch swatch;
            switch (contrast) {
                // Contrast 5 falls back to white when no swatch is found.
                case 5:
                    swatch = cachedPalette.getSwatchForTarget(Target.VIBRANT);
                    if (swatch != null) {
                        result = swatch.getRgb();
                    } else {
                        result = Color.WHITE;
                    }
                    break;
                case 3:
                    result = cachedPalette.getColorForTarget(Target.VIBRANT, 0);
                    break;
                case 4:
                    result = cachedPalette.getMutedColor(0);
                    break;
                case 6: {
                    // Pick black or white, whichever is farthest from the icon color
                    final int c = pickColorFromPalette(cachedPalette);
                    result = c;
                    final int[] colors = new int[]{Color.BLACK, Color.WHITE};
                    // Both candidates are opaque, so the alpha weight is 1 and only the RGB
                    // distance counts. For mid gray (128,128,128), black is about 221.7 away and
                    // white about 220.0, so black wins. A candidate must be strictly farther than
                    // m, so the result is always black or white.
                    double m = 0.0;
                    for (int testColor : colors) {
                        final double alpha = Color.alpha(testColor) / 255.0F;
                        final double dR = Math.pow(Color.red(c) - Color.red(testColor), 2.0);
                        final double dG = Math.pow(Color.green(c) - Color.green(testColor), 2.0);
                        final double dB = Math.pow(Color.blue(c) - Color.blue(testColor), 2.0);
                        final double d = Math.sqrt(dR + dG + dB) * alpha;
                        if (d > m) {
                            m = d;
                            result = testColor;
                        }
                    }
                }
                break;
                default:
                    result = pickColorFromPalette(cachedPalette);
            }

            // 0 is Color.TRANSPARENT. Any case yielding it falls back to the default pick.
            if (result == 0) {
                result = pickColorFromPalette(cachedPalette);
            }
        }

        return result;
    }

    /**
     * Returns the icon for this object as a [Drawable] that can be used in the generator.
     *
     * @param context A Context tied to Android.
     * @param actualMask Passed on to the icon retriever.
     * @return The icon for this object, if available, or null if it couldn't be found.
     */
    @Nullable
    @Override
    public Drawable getIconDrawable(@NotNull Context context, boolean actualMask) {
        return fenrelia.iconretrieving.libraries.IconUtils.INSTANCE.getAppIcon(context, appModel, actualMask, false);
    }

    /**
     * Returns the icon's monochrome layer plus the inset fraction that goes with it.
     * If this icon doesn't have a monochrome layer, null is returned.
     *
     * @param context a Context tied to Android.
     * @return a Pair containing the monochrome layer plus its insetFraction, or null.
     */
    @Nullable
    @Override
    public Pair<Drawable, Float> getIconWithScale(@NotNull Context context) {
        // Uses the model icon directly rather than getIconDrawable. Only a LayeredDrawable with a
        // monochrome layer yields a pair.
        final Drawable drawable = fenrelia.iconretrieving.libraries.IconUtils.INSTANCE.getOriginalIcon(context, appModel);
        if (drawable instanceof LayeredDrawable) {
            final LayeredDrawable layeredDrawable = (LayeredDrawable) drawable;
            final Drawable monochromeLayer = layeredDrawable.getMonochromeLayer();
            if (monochromeLayer != null) {
                return new Pair<>(monochromeLayer, layeredDrawable.getInsetFraction());
            }
        }
        return null;
    }

    /**
     * Returns a [String] that identifies this object.
     */
    @NotNull
    @Override
    public String getCacheKey() {
        final String packageName = appModel.getPackageName();
        final String activityName = appModel.getActivityName();
        final int userId = appModel.getUserId();
        // userId is part of the key, so the same activity for two users is cached separately.
        return "IconAppIconizable," + packageName + "," + activityName + "," + userId;
    }

    @NotNull
    @Override
    public String toString() {
        return appModel.toString();
    }

    /**
     * Utility method to extract a somewhat appropriate color from an icon.
     */
    private static int pickColorFromPalette(Palette cachedPalette) {
        // The weights 0.299, 0.587 and 0.114 give perceived lightness from 0 to 255, scaled by
        // alpha. Opaque white scores 255 and is replaced. Opaque pure yellow scores about 225.9
        // and is replaced too.
        int color = cachedPalette.getDominantColor(0);

        // Find the luminance (perceived lightness)
        float red = Color.red(color) * .299f;
        float blue = Color.blue(color) * .114f;
        float green = Color.green(color) * .587f;

        float alpha = Color.alpha(color) / 255f;
        float intensity = alpha * (red + blue + green);

        if (intensity > 200) {
            // Too bright to be usable
            color = cachedPalette.getColorForTarget(Target.DARK_VIBRANT, 0);
        }

        // The transparent fallbacks end at gray, so this method never returns 0.
        if (color == Color.TRANSPARENT)
            color = cachedPalette.getMutedColor(0);

        if (color == Color.TRANSPARENT)
            color = cachedPalette.getMutedColor(0);

        if (color == Color.TRANSPARENT)
            color = Color.GRAY;

        return color;
    }
}
