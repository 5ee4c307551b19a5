/*
 * Renders an app icon into a square bitmap of size pixels, shifted by a logo offset from a config,
 * through four entry points that differ in where they get the drawable and how they style it. Each
 * entry point concatenates a prefix, the icon's cache key, the sizes and the config JSON, then
 * hashes that string to an int. It looks the int up in one LRU cache shared by all four. On a miss
 * it draws into a pooled bitmap and stores the result, and a null result is never stored.
 * drawLayeredIcon is the common drawing step for the adaptive and package paths.
 */
package app.iconrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import bitmaps.BitmapPool;
import app.drawables.LayeredDrawable;
import app.icon.IconBitmapFactory;
import app.icon.ShapeConfig;
import app.iconpack.IconProvider;
import app.icons.Iconizable;
import app.launcher.IconUtils;
import kotlin.math.MathKt;

import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.icongenerator.config.LogoConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class IconRenderer2 {
    /**
     * Holds at most 40 bitmaps, because android.util.LruCache counts each entry as one unless
     * sizeOf is overridden. The "adapt" prefix keeps adaptive renders apart from the "icpk" ones.
     */
    @NotNull
    private final android.util.LruCache<Integer, Bitmap> cache = new android.util.LruCache<>(40);

    /**
     * Renders the icon as a two-layer image. Layered drawables go straight to drawLayeredIcon. Any
     * other drawable is first wrapped in a solid background plus an inset foreground, so
     * drawLayeredIcon always takes its layer branch here.
     */
    @Nullable
    public final Bitmap renderAdaptive(float iconSize, int size, @NotNull Context context, @NotNull Iconizable iconizable,
            @NotNull LogoConfig logoConfig) {
        LayeredDrawable layeredDrawable;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        System.currentTimeMillis();
        String cacheKey = iconizable.getCacheKey();
        JSONObject json = logoConfig.toJson();
        StringBuilder builder = new StringBuilder();
        builder.append("adapt");
        builder.append(cacheKey);
        builder.append(size);
        builder.append("/");
        builder.append(iconSize);
        builder.append("/");
        builder.append(json);
        // Key string example: cache key "k", size 192 and iconSize 80.0 give "adaptk192/80.0/"
        // followed by the JSON text, with the cache key and size joined without a separator.
        int hashCode = builder.toString().hashCode();
        Bitmap bitmap = this.cache.get(Integer.valueOf(hashCode));
        if (bitmap == null) {
            Drawable iconDrawable = iconizable.getIconDrawable(context, true);
            // Layered icons are reused as they are, and every other drawable is turned into the
            // background and foreground pair below.
            if (iconDrawable instanceof LayeredDrawable) {
                layeredDrawable = (LayeredDrawable) iconDrawable;
            } else {
                // Anything other than a bitmap drawable is judged as white.
                int iconColor = Color.WHITE;
                // Only bitmap drawables are sampled, and Palette returns the white default when it
                // finds no dominant swatch.
                if (iconDrawable instanceof BitmapDrawable) {
                    iconColor = new androidx.palette.graphics.Palette.Builder(((BitmapDrawable) iconDrawable).getBitmap()).generate().getDominantColor(Color.WHITE);
                }
                // Background: the first of white, gray and black that contrasts enough with the icon color
                Integer backgroundColor = null;
                // Candidates are tried in order and the first one wins. A white icon has ratio 1.0
                // against white, so it moves on to the middle candidate. If no candidate passes,
                // black is used.
                for (Integer candidate : kotlin.collections.CollectionsKt.listOf(new Integer[]{Color.WHITE, -8025453, Color.BLACK})) {
                    if (androidx.core.graphics.ColorUtils.calculateContrast(iconColor, candidate.intValue()) > 1.25d) {
                        backgroundColor = candidate;
                        break;
                    }
                }
                // The drawable is inset by 30% of size on every side: for a size of 192 that is 57
                // pixels (192 × 0.3 = 57.6, truncated).
                layeredDrawable = new LayeredDrawable(new ColorDrawable(backgroundColor != null ? backgroundColor.intValue() : Color.BLACK), new InsetDrawable(iconDrawable, (int) (size * 0.3f)), 0.0f, null, 12);
            }
            bitmap = drawLayeredIcon(layeredDrawable, size, iconSize, logoConfig);
            android.util.LruCache<Integer, Bitmap> lruCache = this.cache;
            // Throws a NullPointerException instead of caching or returning a null bitmap.
            kotlin.jvm.internal.Intrinsics.checkNotNull(bitmap);
            lruCache.put(Integer.valueOf(hashCode), bitmap);
            System.currentTimeMillis();
            synchronized (lruCache) {
            }
        } else {
            System.currentTimeMillis();
        }
        return bitmap;
    }

    /**
     * Draws onto a newly obtained pooled size × size ARGB_8888 bitmap whose canvas is shifted by
     * the logo offsets. Those offsets are fractions of size, so offsetX 0.1 at size 192 moves the
     * drawing 19.2 pixels. Returns null only when it is given a null drawable that is not layered.
     */
    private static Bitmap drawLayeredIcon(Drawable drawable, int size, float iconSize, LogoConfig logoConfig) {
        Bitmap bitmap = BitmapPool.obtain(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Float offsetX = logoConfig.getPosition().getOffsetX().get();
        kotlin.jvm.internal.Intrinsics.checkNotNull(offsetX);
        float floatValue = offsetX.floatValue();
        float sizeF = size;
        Float offsetY = logoConfig.getPosition().getOffsetY().get();
        kotlin.jvm.internal.Intrinsics.checkNotNull(offsetY);
        canvas.translate(floatValue * sizeF, offsetY.floatValue() * sizeF);
        if (drawable instanceof LayeredDrawable) {
            LayeredDrawable layeredDrawable = (LayeredDrawable) drawable;
            Drawable backgroundLayer = layeredDrawable.getBackgroundLayer();
            // Both layers get one square of side 2 × iconSize centered in the bitmap. Size 192 and
            // iconSize 64 give an inset of (192 − 128) / 2 = 32 and bounds 32..160. An iconSize
            // above size / 2 makes the inset negative, and the layers then extend past the edges.
            int inset = (int) ((sizeF - (iconSize * 2)) / 2);
            if (backgroundLayer != null) {
                int end = size - inset;
                backgroundLayer.setBounds(inset, inset, end, end);
            }
            Drawable foregroundLayer = layeredDrawable.getForegroundLayer();
            if (foregroundLayer != null) {
                int end = size - inset;
                foregroundLayer.setBounds(inset, inset, end, end);
            }
            // The background is painted first so that the foreground, drawn by the shared call at
            // the end, lands on top. Without a foreground the bitmap holds only the background.
            Drawable background = layeredDrawable.getBackgroundLayer();
            if (background != null) {
                background.draw(canvas);
            }
            drawable = layeredDrawable.getForegroundLayer();
            if (drawable == null) {
                return bitmap;
            }
        } else if (drawable == null) {
            return null;
        } else {
            // Plain drawables are centered at iconSize: size 192 and iconSize 80 give bounds
            // 56..136 on both axes after rounding.
            float start = (sizeF - iconSize) / 2.0f;
            int left = MathKt.roundToInt(start);
            int top = MathKt.roundToInt(start);
            float end = (sizeF + iconSize) / 2.0f;
            drawable.setBounds(left, top, MathKt.roundToInt(end), MathKt.roundToInt(end));
        }
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Renders with an icon pack configuration. Unlike the other paths, it rasterizes a layered
     * icon with IconBitmapFactory and a default ShapeConfig and pastes it as one bitmap instead of
     * drawing the layers. The canvas is shifted by the configuration's logo offsets before either
     * branch draws.
     */
    @Nullable
    public final Bitmap renderConfiguredIcon(@NotNull Context context, @NotNull Iconizable iconizable, int size, float iconSize,
            @NotNull IconPackConfig iconPackConfig) {
        Bitmap bitmap;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        JSONObject json = iconPackConfig.toJson();
        StringBuilder builder = new StringBuilder();
        builder.append("icpk");
        builder.append(iconizable.getCacheKey());
        builder.append(size);
        builder.append("/");
        builder.append(iconSize);
        builder.append("/");
        builder.append(json);
        // Same key scheme as renderAdaptive but under the "icpk" prefix, so cache key "k", size
        // 192 and iconSize 80.0 give "icpkk192/80.0/" plus the JSON.
        int hashCode = builder.toString().hashCode();
        Bitmap cached = this.cache.get(Integer.valueOf(hashCode));
        if (cached == null) {
            Bitmap target = BitmapPool.obtain(size, size, Bitmap.Config.ARGB_8888);
            kotlin.jvm.internal.Intrinsics.checkNotNull(target);
            Canvas canvas = new Canvas(target);
            Float offsetX = iconPackConfig.getLogo().getPosition().getOffsetX().get();
            kotlin.jvm.internal.Intrinsics.checkNotNull(offsetX);
            float floatValue = offsetX.floatValue();
            float sizeF = size;
            Float offsetY = iconPackConfig.getLogo().getPosition().getOffsetY().get();
            kotlin.jvm.internal.Intrinsics.checkNotNull(offsetY);
            canvas.translate(floatValue * sizeF, offsetY.floatValue() * sizeF);
            try {
                Drawable iconDrawable = iconizable.getIconDrawable(context, false);
                if (iconDrawable instanceof LayeredDrawable) {
                    IconBitmapFactory iconBitmapFactory = new IconBitmapFactory(context, iconDrawable);
                    ShapeConfig shapeConfig = new ShapeConfig();
                    // renderIcon is sized to (int) iconSize, which truncates a fractional
                    // iconSize. The offset (size − iconSize) / 2 centers the result, for example
                    // 56.0 for size 192 and iconSize 80.
                    Bitmap renderIcon = iconBitmapFactory.renderIcon((int) iconSize, shapeConfig);
                    float offset = (sizeF - iconSize) / 2.0f;
                    canvas.drawBitmap(renderIcon, offset, offset, null);
                } else {
                    // Non-layered drawables are centered at iconSize by IconUtils.
                    IconUtils.drawCenteredIcon(iconDrawable, canvas, iconSize);
                }
                this.cache.put(Integer.valueOf(hashCode), target);
                bitmap = target;
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }
        return cached;
    }

    /**
     * Draws the icon supplied by a LibraryIconProvider for the package name set in the logo
     * visibility config, through drawLayeredIcon. If that yields null, it falls back to the
     * iconizable's own drawable centered on a new pooled bitmap. That fallback canvas is not
     * shifted by the logo offsets.
     */
    @Nullable
    public final Bitmap renderPackageIcon(float iconSize, int size, @NotNull Context context, @NotNull Iconizable iconizable,
            @NotNull LogoConfig logoConfig) {
        Bitmap bitmap;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        String cacheKey = iconizable.getCacheKey();
        JSONObject json = logoConfig.toJson();
        StringBuilder builder = new StringBuilder();
        // Unlike renderConfiguredIcon, iconSize comes before size here: cache key "k", iconSize
        // 80.0 and size 192 give "icpkk80.0/192/" plus the JSON.
        builder.append("icpk");
        builder.append(cacheKey);
        builder.append(iconSize);
        builder.append("/");
        builder.append(size);
        builder.append("/");
        builder.append(json);
        int hashCode = builder.toString().hashCode();
        Bitmap cached = this.cache.get(Integer.valueOf(hashCode));
        if (cached == null) {
            String packageNameIcon = logoConfig.getVisibility().getPackageNameIcon().get();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageNameIcon, "packageNameIcon");
            Drawable appDrawable = iconizable.getAppDrawable(new LibraryIconProvider(context, packageNameIcon));
            bitmap = drawLayeredIcon(appDrawable, size, iconSize, logoConfig);
            // drawLayeredIcon returns null only for a null non-layered drawable, so this branch
            // covers a provider that produced no drawable.
            if (bitmap == null) {
                try {
                    bitmap = BitmapPool.obtain(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    IconUtils.drawCenteredIcon(iconizable.getIconDrawable(context, false), canvas, iconSize);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    return null;
                }
            }
            if (bitmap != null) {
                cached = this.cache.put(Integer.valueOf(hashCode), bitmap);
            }
        } else {
            bitmap = cached;
        }
        return bitmap;
    }

    /**
     * Draws the iconizable's inset drawable, or the provider's app drawable when there is no inset
     * drawable, centered at iconSize. If both are missing, it draws the plain icon and turns it
     * into a white mask. The mask's alpha comes from pixel brightness or darkness, chosen by
     * comparing iconColor with backgroundColor.
     */
    @Nullable
    public final Bitmap renderPackIcon(@NotNull Context context, @NotNull Iconizable iconizable, float iconSize, int size,
            int iconColor, int backgroundColor, @NotNull LogoConfig logoConfig, @Nullable IconProvider iconProvider) {
        Bitmap renderIcon;
        int providerHash;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        String cacheKey = iconizable.getCacheKey();
        JSONObject json = logoConfig.toJson();
        StringBuilder builder = new StringBuilder();
        builder.append("icpk");
        builder.append(cacheKey);
        builder.append("/");
        builder.append(size);
        builder.append("/");
        builder.append(iconSize);
        builder.append("/");
        builder.append(backgroundColor);
        builder.append("/");
        builder.append(iconColor);
        builder.append("/");
        builder.append(json);
        builder.append("/");
        if (iconProvider != null) {
            providerHash = iconProvider.hashCode();
        } else {
            providerHash = 0;
        }
        // The provider's hashCode keeps renders made with different providers apart in the key,
        // and 0 is appended when there is no provider.
        builder.append(providerHash);
        int keyHash = builder.toString().hashCode();
        Bitmap cached = this.cache.get(Integer.valueOf(keyHash));
        if (cached == null) {
            Drawable createInsetDrawable = iconizable.createInsetDrawable(context);
            if (createInsetDrawable == null) {
                // Precondition: when the iconizable has no inset drawable, iconProvider must be
                // non-null, or this check throws.
                kotlin.jvm.internal.Intrinsics.checkNotNull(iconProvider);
                createInsetDrawable = iconizable.getAppDrawable(new IconProviderAdapter(iconProvider));
            }
            Bitmap bitmap = BitmapPool.obtain(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Float offsetX = logoConfig.getPosition().getOffsetX().get();
            kotlin.jvm.internal.Intrinsics.checkNotNull(offsetX);
            float floatValue = offsetX.floatValue();
            float sizeF = size;
            Float offsetY = logoConfig.getPosition().getOffsetY().get();
            kotlin.jvm.internal.Intrinsics.checkNotNull(offsetY);
            canvas.translate(floatValue * sizeF, offsetY.floatValue() * sizeF);
            // Neither source produced a drawable, so the plain icon is drawn on the shifted canvas
            // and then converted to a mask below. An exception while drawing returns null.
            if (createInsetDrawable == null) {
                try {
                    IconUtils.drawCenteredIcon(iconizable.getIconDrawable(context, false), canvas, iconSize);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    return null;
                }
                renderIcon = null;
                // An icon color lighter than the background builds the mask from pixel brightness,
                // so light parts of the icon become opaque. Otherwise the mask comes from
                // darkness, so dark parts become opaque.
                if (BitmapEffectsKt.luminance(iconColor) > BitmapEffectsKt.luminance(backgroundColor)) {
                    if (bitmap != null) {
                        // Only ARGB_8888 bitmaps go through the pixel pass, and a bitmap with any
                        // other config is returned as drawn.
                        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                            renderIcon = bitmap;
                        } else {
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            int[] pixels = new int[createBitmap.getHeight() * createBitmap.getWidth()];
                            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            System.currentTimeMillis();
                            int length = pixels.length;
                            float maxAlpha = 0.0f;
                            // White mask whose alpha follows each pixel's luminance
                            for (int index = 0; index < length; index++) {
                                float luminance = BitmapEffectsKt.luminance(pixels[index]);
                                // Alpha grows with the square of luminance and is clamped at 255:
                                // a luminance of 200 gives 200 × 200 / 255 × 1.5 ≈ 235, and 100
                                // gives ≈ 58. maxAlpha tracks the largest value for the stretch
                                // step.
                                float min = Math.min(255.0f, luminance * luminance / 255 * 1.5f);
                                if (min > maxAlpha) {
                                    maxAlpha = min;
                                }
                                pixels[index] = Color.argb((int) min, 255, 255, 255);
                            }
                            System.currentTimeMillis();
                            // Stretches the alpha so that the strongest pixel becomes opaque
                            if (maxAlpha < 240.0f) {
                                // Example: with maxAlpha 200, a pixel of alpha 100 becomes 100 /
                                // 200 × 255 = 127 after truncation. Masks that already reach 240
                                // are left as they are.
                                for (int index = 0; index < pixels.length; index++) {
                                    pixels[index] = Color.argb((int) (Color.alpha(pixels[index]) / maxAlpha * 255.0f), 255, 255, 255);
                                }
                            }
                            createBitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            System.currentTimeMillis();
                            renderIcon = createBitmap;
                        }
                    }
                } else {
                    if (bitmap != null) {
                        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                            renderIcon = bitmap;
                        } else {
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            int[] pixels = new int[createBitmap.getHeight() * createBitmap.getWidth()];
                            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            System.currentTimeMillis();
                            int length = pixels.length;
                            float maxAlpha = 0.0f;
                            // White mask whose alpha follows each pixel's darkness, weighted by its own alpha
                            for (int index = 0; index < length; index++) {
                                int pixel = pixels[index];
                                // Opaque mid gray 128 has luma (128 × 299 + 128 × 587 + 128 × 114)
                                // / 1000 = 128 and darkness 127, which gives alpha 127 × 127 / 255
                                // × 1.5 ≈ 94. Opaque black reaches 382 and is clamped to 255.
                                float alpha = (Color.alpha(pixel) / 255.0f) * (255 - (((Color.red(pixel) * 299) + (Color.blue(pixel) * 114) + (Color.green(pixel) * 587)) / 1000.0f));
                                float min = Math.min(255.0f, alpha * alpha / 255 * 1.5f);
                                if (min > maxAlpha) {
                                    maxAlpha = min;
                                }
                                pixels[index] = Color.argb((int) min, 255, 255, 255);
                            }
                            System.currentTimeMillis();
                            // Stretches the alpha so that the strongest pixel becomes opaque
                            if (maxAlpha < 240.0f) {
                                // Same stretch as in the brightness branch, applied here to the
                                // darkness-based alphas.
                                for (int index = 0; index < pixels.length; index++) {
                                    pixels[index] = Color.argb((int) (Color.alpha(pixels[index]) / maxAlpha * 255.0f), 255, 255, 255);
                                }
                            }
                            createBitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            System.currentTimeMillis();
                            renderIcon = createBitmap;
                        }
                    }
                }
            } else {
                // The inset or provider drawable is centered at iconSize using the bitmap width,
                // so width 192 and iconSize 100 give bounds 46..146. iconColor and backgroundColor
                // do not affect this branch, though both are part of the key.
                float width = bitmap.getWidth();
                int start = (int) ((width - iconSize) / 2.0f);
                int end = (int) ((width + iconSize) / 2.0f);
                createInsetDrawable.setBounds(new Rect(start, start, end, end));
                createInsetDrawable.draw(canvas);
                renderIcon = bitmap;
            }
            // A null result from the mask branch is returned without being cached.
            if (renderIcon != null) {
                this.cache.put(Integer.valueOf(keyHash), renderIcon);
            }
            return renderIcon;
        }
        return cached;
    }
}
