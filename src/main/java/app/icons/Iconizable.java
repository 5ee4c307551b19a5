package app.icons;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;

import app.iconrender.ActionIconProvider;
import app.drawables.LayeredDrawable;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.resources.ResourceUtils;

/**
 * Defines an icon that can be requested by an {@link app.iconrender.ActionIconProvider}.
 */
public interface Iconizable {
    /**
     * Creates a white tinted [InsetDrawable] from the icon's monochrome layer.
     *
     * @param context A Context tied to Android.
     * @return The tinted [InsetDrawable], or null if not available.
     */
    @Nullable
    InsetDrawable createInsetDrawable(@NotNull Context context);

    /**
     * Implementations may return null. ShortcutIconizable always does.
     */
    @Nullable
    ComponentName getComponentName();

    @Nullable
    Drawable getAppDrawable(@Nullable ActionIconProvider iconProvider);

    /**
     * Returns the label for this icon.
     *
     * @param context A Context tied to Android.
     * @return The label for this icon, if available.
     */
    @Nullable
    String getLabel(@Nullable Context context);

    /**
     * Returns an appropriate color for this icon.
     *
     * @param context      A Context tied to Android.
     * @param strategy     The kind of color to extract from the icon.
     * @return An appropriate color for this icon.
     */
    int getColor(@NotNull Context context, int strategy);

    /**
     * Returns the icon for this object as a [Drawable] that can be used in the generator.
     *
     * @param context    A Context tied to Android.
     * @param actualMask Flag passed on to the icon lookup.
     * @return The icon for this object, if available, or null if it couldn't be found.
     */
    @Nullable
    Drawable getIconDrawable(@NotNull Context context, boolean actualMask);

    /**
     * Returns the icon's monochrome layer plus the inset fraction that goes with it.
     * If this icon doesn't have a monochrome layer, null is returned.
     *
     * @param context a Context tied to Android.
     * @return a Pair containing the monochrome layer plus its insetFraction, or null.
     */
    @Nullable
    Pair<Drawable, Float> getIconWithScale(@NotNull Context context);

    /**
     * Returns a [String] that identifies this object.
     */
    @NotNull
    String getCacheKey();


    /**
     * Shared default behaviour for the Iconizable implementations.
     */
    final class IconizableHelper {
        /**
         * Returns the monochrome layer of an [element] as a white tinted [InsetDrawable].
         *
         * @param element the icon source.
         * @param context a Context associated with Android.
         * @return an icon for the provided [Iconizable], or null on API levels below 26
         * or without a monochrome layer.
         */
        @Nullable
        public static InsetDrawable createInsetIcon(@NotNull Iconizable element, @NotNull Context context) {
            // The InsetDrawable constructor taking a fraction exists from API 26 on. Below that,
            // null is returned.
            if (ResourceUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                final Pair<Drawable, Float> scaledIcon = element.getIconWithScale(context);
                if (scaledIcon != null) {
                    // The inset is the float plus 0.15, negated, so the layer is drawn larger than
                    // its bounds. A float of 0.1 gives -0.25, which extends the layer 25% past
                    // each side.
                    final InsetDrawable copy = new InsetDrawable(scaledIcon.getFirst(), -(0.15f + scaledIcon.getSecond()));
                    // The tint makes the monochrome layer white whatever its own colors.
                    copy.setTint(Color.WHITE);
                    return copy;
                }
            }
            return null;
        }

        /**
         * Returns a [Pair] consisting of the monochrome layer of an [Iconizable]'s icon
         * plus its insetFraction.
         */
        @Nullable
        public static Pair<Drawable, Float> getFallbackIconPair(@NotNull Iconizable element, @NotNull Context context) {
            // Asks for the masked icon (actualMask true). Only a LayeredDrawable with a monochrome
            // layer yields a pair; anything else gives null.
            final Drawable icon = element.getIconDrawable(context, true);
            Pair<Drawable, Float> result = null;
            if (icon instanceof LayeredDrawable) {
                final LayeredDrawable layeredDrawable = (LayeredDrawable) icon;
                final Drawable monochromeLayer = layeredDrawable.getMonochromeLayer();
                if (monochromeLayer != null) {
                    result = new Pair<>(monochromeLayer, layeredDrawable.getInsetFraction());
                }
            }

            return result;
        }
    }
}
