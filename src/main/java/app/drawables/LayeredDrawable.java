/*
 * Draws an icon as a background layer with a foreground layer on top, and forwards alpha, bounds
 * and color filter to those two layers. An optional monochrome layer and an inset fraction are
 * stored and returned by getters, but neither affects drawing. Instances are built either from
 * explicit layers plus a flag mask, or by copying the layers of an AdaptiveIconDrawable.
 */
package app.drawables;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Drawable made of a background and a foreground layer, with an optional monochrome layer.
 */
public final class LayeredDrawable extends Drawable {

    /**
     * Background of the icon
     */
    private @Nullable Drawable backgroundLayer;
    /**
     * Foreground of the icon
     */
    private @Nullable Drawable foregroundLayer;

    private float insetFraction;


    private @Nullable Drawable monochromeLayer;

    public LayeredDrawable(Drawable backgroundLayer, Drawable foregroundLayer,
                           float insetFraction, Drawable monochromeLayer, int defaults) {
        // bit 4 selects the default inset fraction, bit 8 drops the monochrome layer
        float fraction = (defaults & 4) != 0 ? 0.25F : insetFraction;
        // Example: defaults 12 has both bits set, so 12 & 4 = 4 yields 0.25 and 12 & 8 = 8
        // discards the given monochrome layer.
        Drawable monochrome = (defaults & 8) != 0 ? null : monochromeLayer;
        this.backgroundLayer = backgroundLayer;
        this.foregroundLayer = foregroundLayer;
        this.insetFraction = fraction;
        this.monochromeLayer = monochrome;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public LayeredDrawable(@NotNull AdaptiveIconDrawable drawable) {
        insetFraction = 0.25f;
        // The monochrome layer is read only on API 33 and later; below that, or when the adaptive
        // icon has none, the field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && drawable.getMonochrome() != null)
            monochromeLayer = drawable.getMonochrome();
        backgroundLayer = drawable.getBackground();
        foregroundLayer = drawable.getForeground();
        // The inset ends up as the platform's extra inset fraction, replacing the 0.25 set first.
        insetFraction = AdaptiveIconDrawable.getExtraInsetFraction();
    }

    @Nullable
    public final Drawable getBackgroundLayer() { return this.backgroundLayer; }

    public final float getInsetFraction() { return this.insetFraction; }

    @Nullable
    public final Drawable getForegroundLayer() { return this.foregroundLayer; }

    @Nullable
    public final Drawable getMonochromeLayer() { return this.monochromeLayer; }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // The background is drawn first so the foreground paints over it; the monochrome layer is
        // never drawn.
        Drawable background = backgroundLayer;
        if (background != null) background.draw(canvas);

        Drawable foreground = foregroundLayer;
        if (foreground != null) foreground.draw(canvas);
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable foreground = foregroundLayer;
        int heightForeground = foreground != null ? foreground.getIntrinsicHeight() : 0;
        Drawable background = backgroundLayer;
        int heightBackground = background != null ? background.getIntrinsicHeight() : 0;
        // A missing layer counts as 0, so with no layers the size is 0; for example, heights of
        // 108 and 96 give 108.
        return Math.max(heightBackground, heightForeground);
    }
    @Override
    public int getIntrinsicWidth() {
        Drawable foreground = foregroundLayer;
        int widthForeground = foreground != null ? foreground.getIntrinsicWidth() : 0;
        Drawable background = backgroundLayer;
        int widthBackground = background != null ? background.getIntrinsicWidth() : 0;
        return Math.max(widthBackground, widthForeground);
    }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    @Override
    public void setAlpha(int alpha) {
        Drawable background = backgroundLayer;
        if (background != null) background.setAlpha(alpha);
        Drawable foreground = foregroundLayer;
        if (foreground != null) foreground.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom){
        Drawable background = backgroundLayer;
        if (background != null) background.setBounds(left, top, right, bottom);
        Drawable foreground = foregroundLayer;
        // Both layers get the same rectangle, so they stay stacked exactly over each other.
        if (foreground != null) foreground.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        Drawable background = backgroundLayer;
        if (background != null) background.setColorFilter(colorFilter);
        Drawable foreground = foregroundLayer;
        if (foreground != null) foreground.setColorFilter(colorFilter);
    }
}
