/*
 * Switch whose track and thumb are built in each constructor from the theme's
 * colorControlActivated and colorControlHighlight: a ColorThumbDrawable track and a HandleDrawable
 * thumb that is given the track as its listener. Both constructors repeat the same steps, so a
 * change to one must be mirrored in the other.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.library.compat.view.SwitchViewCompat;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Switch view with custom thumb
 */

public final class AcrylicSwitch extends SwitchViewCompat {
    public AcrylicSwitch(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Colors come only from the theme; no XML attribute overrides them here.
        int color = ResourceUtils.resolveThemeAttribute(getContext(),
                android.R.attr.colorControlActivated);
        int colorBg = ResourceUtils.resolveThemeAttribute(getContext(),
                android.R.attr.colorControlHighlight);
        ColorThumbDrawable s = new ColorThumbDrawable(getContext(), color, colorBg);
        HandleDrawable t = new HandleDrawable(getContext());
        // The thumb is wired to the track before both are installed.
        t.setListener(s);
        // A switch width of at least 36dp, converted to pixels.
        setSwitchMinWidth(ResourceUtils.dpToPx(36));
        // Track first, then thumb.
        setTrackDrawable(s);
        setThumbDrawable(t);
        // Removes the default background so only the two drawables show.
        setBackground(null);
    }

    public AcrylicSwitch(@NotNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        // Same setup as the two-argument constructor, after applying defStyleAttr.
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        int color = ResourceUtils.resolveThemeAttribute(getContext(),
                android.R.attr.colorControlActivated);
        int colorBg = ResourceUtils.resolveThemeAttribute(getContext(),
                android.R.attr.colorControlHighlight);
        ColorThumbDrawable s = new ColorThumbDrawable(getContext(), color, colorBg);
        HandleDrawable t = new HandleDrawable(getContext());
        t.setListener(s);
        setSwitchMinWidth(ResourceUtils.dpToPx(36));

        setTrackDrawable(s);
        setThumbDrawable(t);
        setBackground(null);
    }
}
