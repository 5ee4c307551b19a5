/*
 * Represents one of a fixed set of built-in launcher targets chosen by an integer type: -1 for all
 * apps, 0 to 6 for phone, music, browser, gallery, messages, camera and email, and 9 for a folder.
 * Each method maps that type through its own switch to a drawable resource, component name, label
 * or preset color, and any other type throws IllegalArgumentException, first in the constructor.
 * The icon is wrapped in a LayeredDrawable with a transparent foreground, and getColor returns the
 * color cached at construction or, failing that, one derived from the icon's palette. Inset and
 * scaled icons are delegated to Iconizable.IconizableHelper.
 */
package app.icons;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.Log;

import app.drawables.LayeredDrawable;
import app.iconrender.ActionIconProvider;
import bitmaps.BitmapPool;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.models.AppModel;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.appcompat.content.res.AppCompatResources;

public final class TypedIconizable implements Iconizable {
    /**
     * Valid values are -1, 0 to 6 and 9; the constructor rejects all others, so the switches below
     * never reach their default after construction.
     */
    private final int iconType;
    /**
     * Set in the constructor for every valid type; getColor treats the value 1 as not yet
     * computed.
     */
    private int cachedColor;

    @Nullable
    @Override
    public final Drawable getAppDrawable(@Nullable ActionIconProvider provider) {
        ComponentName componentName = getComponentName();
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        // The package and class come from getComponentName, so the lookup uses the same mapping as
        // the rest of this class.
        return provider.getIcon(new AppModel(packageName, -1, className));
    }

    @Override
    public final int getColor(@NotNull Context context, int strategy) {
        int color = cachedColor;
        // Any value other than 1 is returned at once; only 1 falls through to palette extraction.
        if (color != 1) {
            return cachedColor;
        }
        Drawable iconDrawable;
        try {
            iconDrawable = getIconDrawable(context, false);
        } catch (Exception e) {
            Log.e("AppInfo", "extractColorFromIcon: icon not found", e.fillInStackTrace());
            // Gray is returned without caching, so a later call tries to load the icon again.
            return Color.GRAY;
        }
        Bitmap bitmap;
        if (iconDrawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) iconDrawable).getBitmap();
            if (bitmap == null) {
                return Color.GRAY;
            }
        } else {
            // getIconDrawable returns a LayeredDrawable, so the icon is rendered into a pooled 200
            // by 200 ARGB bitmap to give Palette pixels to sample.
            bitmap = BitmapPool.obtain(200, 200, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            iconDrawable.setBounds(0, 0, 200, 200);
            iconDrawable.draw(canvas);
        }

        Palette.Builder builder = new Palette.Builder(bitmap);
        Palette palette = builder.generate();
        int colorFromPalette = palette.getDominantColor(0);
        // perceived brightness, weighted by the alpha channel
        float red = Color.red(colorFromPalette) * 0.299f;
        float blue = Color.blue(colorFromPalette) * 0.114f;
        float green = Color.green(colorFromPalette) * 0.587f;
        float intensity = Color.alpha(colorFromPalette) / 255.0f * (red + blue + green);
        // Example: an opaque white dominant color gives 1.0 × (76.245 + 29.07 + 149.685) = 255,
        // which is above 200, so a dark vibrant swatch is tried instead; an opaque gray of 128
        // gives 128 and is kept.
        if (intensity > 200.0f) {
            colorFromPalette = palette.getColorForTarget(Target.DARK_VIBRANT, 0);
        }
        // Each lookup returns 0 when the palette has no matching swatch, and 0 is the sentinel
        // that moves on to the next choice, ending at gray.
        if (colorFromPalette == 0) {
            colorFromPalette = palette.getMutedColor(0);
        }
        if (colorFromPalette == 0) {
            colorFromPalette = palette.getMutedColor(0);
        }
        color = colorFromPalette != 0 ? colorFromPalette : Color.GRAY;
        // Caching the result means later calls skip palette generation.
        cachedColor = color;
        return color;
    }

    @Nullable
    @Override
    public final Drawable getIconDrawable(@NotNull Context context, boolean withFallback) {
        int iconType = this.iconType;
        Drawable drawable;
        // The folder type 9 is checked before the switch; each other valid type picks its own
        // drawable resource.
        if (iconType == 9) {
            drawable = AppCompatResources.getDrawable(context, R.drawable.act_folder_adaptive);
        } else {
            switch (iconType) {
                case -1: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.all_apps_adaptive);
                    break;
                }
                case 0: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.act_dial2_adaptive);
                    break;
                }
                case 1: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.act_music_flat);
                    break;
                }
                case 2: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.act_browser_flat);
                    break;
                }
                case 3: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.act_gallery_flat);
                    break;
                }
                case 4: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.act_messages_flat);
                    break;
                }
                case 5: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.act_photo_flat);
                    break;
                }
                case 6: {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.act_email_flat);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("unrecognized type " + iconType);
                }
            }
        }
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // Flags 12 set both default bits, so the layered icon gets an inset fraction of 0.25 and
        // no monochrome layer; the 0.0 passed here is ignored.
        return new LayeredDrawable(drawable, colorDrawable, 0.0f, null, 12);
    }

    @NotNull
    @Override
    public final String getCacheKey() {
        // The key depends only on the type, so all instances of one type share a cache entry.
        return "TypedIconizable," + iconType;
    }

    public TypedIconizable(int iconType) {
        this.iconType = iconType;
        if (iconType == 9) {
            // folder
            int color = Color.WHITE;
            // Masking with 0xffffff clears the alpha byte, leaving 0x00FFFFFF.
            color = color & 0xffffff;
            // alpha fraction
            float percent = 0.2f;
            // 0.2 × 255 truncates to 51, or 0x33, which is shifted into the alpha byte to give
            // 0x33FFFFFF: white at about 20% opacity.
            color |= ((int) (percent * 255)) << 24;
            cachedColor = color;
        } else {
            switch (iconType) {
                case -1: {
                    // Each case returns straight away; the numeric constants in the later cases
                    // are stored as the preset color as they stand.
                    cachedColor = Color.LTGRAY;
                    return;
                }
                case 0: {
                    cachedColor = -13924099;
                    return;
                }
                case 1: {
                    cachedColor = -8575514;
                    return;
                }
                case 2: {
                    cachedColor = -14860856;
                    return;
                }
                case 3: {
                    cachedColor = -366264;
                    return;
                }
                case 4: {
                    cachedColor = -12794805;
                    return;
                }
                case 5: {
                    cachedColor = -13752733;
                    return;
                }
                case 6: {
                    cachedColor = -3394771;
                    return;
                }
                default: {
                    // An unknown type fails here, before any other method can run, so every
                    // instance holds a valid type.
                    throw new IllegalArgumentException("unrecognized type");
                }
            }
        }
    }

    @Nullable
    @Override
    public final InsetDrawable createInsetDrawable(@NotNull Context context) {
        // Inset wrapping is delegated to the shared helper, which receives this instance.
        return Iconizable.IconizableHelper.createInsetIcon(this, context);
    }

    @Nullable
    @Override
    public final ComponentName getComponentName() {
        String packageName;
        String className;
        int iconType = this.iconType;
        // This mapping has to cover the same types as the constructor, since a gap would throw
        // here for a type the constructor accepted.
        if (iconType == 9) {
            packageName = "com.android.fileexplorer";
            className = "com.android.fileexplorer.FileExplorerTabActivity";
        } else {
            switch (iconType) {
                case -1: {
                    packageName = "special.icons";
                    className = "allapps";
                    break;
                }
                case 0: {
                    packageName = "com.android.dialer";
                    className = "com.android.dialer.DialtactsActivity";
                    break;
                }
                case 1: {
                    packageName = "com.android.music";
                    className = "com.android.music.MusicBrowserActivity";
                    break;
                }
                case 2: {
                    packageName = "com.android.browser";
                    className = "com.android.browser.BrowserActivity";
                    break;
                }
                case 3: {
                    packageName = "com.android.gallery3d";
                    className = "com.android.gallery3d.app.Gallery";
                    break;
                }
                case 4: {
                    packageName = "com.android.mms";
                    className = "com.android.mms.ui.ConversationList";
                    break;
                }
                case 5: {
                    packageName = "com.android.camera";
                    className = "com.android.camera.Camera";
                    break;
                }
                case 6: {
                    packageName = "com.android.email";
                    className = "com.android.email.activity.Welcome";
                    break;
                }
                default: {
                    throw new IllegalArgumentException("unrecognized type");
                }
            }
        }
        return new ComponentName(packageName, className);
    }

    @Nullable
    @Override
    public final String getLabel(@Nullable Context context) {
        int iconType = this.iconType;
        String label;
        // Labels are fixed English strings; the context argument is not read.
        if (iconType == 9) {
            label = "Folder";
        } else {
            switch (iconType) {
                case -1: {
                    label = "All Apps";
                    break;
                }
                case 0: {
                    label = "Phone";
                    break;
                }
                case 1: {
                    label = "Music";
                    break;
                }
                case 2: {
                    label = "Internet";
                    break;
                }
                case 3: {
                    label = "Gallery";
                    break;
                }
                case 4: {
                    label = "Messages";
                    break;
                }
                case 5: {
                    label = "Camera";
                    break;
                }
                case 6: {
                    label = "Email";
                    break;
                }
                default: {
                    throw new IllegalArgumentException("unrecognized type");
                }
            }
        }
        return label;
    }

    @Nullable
    @Override
    public final Pair<Drawable, Float> getIconWithScale(@NotNull Context context) {
        // The scaled icon pair comes from the helper's fallback, so this class supplies no scale
        // of its own.
        return Iconizable.IconizableHelper.getFallbackIconPair(this, context);
    }

    @NotNull
    @Override
    public final String toString() {
        return "TypedIconable type(" + iconType + ")";
    }
}
