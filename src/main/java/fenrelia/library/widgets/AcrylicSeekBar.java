/*
 * Seek bar whose track and thumb are fixed at construction: a SwitchDrawable progress drawable,
 * colored from XML attributes or the theme, and a DotDrawable thumb linked to it as a listener.
 * The public setters for both drawables are overridden to do nothing. The constructor therefore
 * installs its drawables through the super versions, and any other call, including ones from the
 * superclass or from XML, cannot replace them.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AcrylicSeekBar extends AppCompatSeekBar {
    public AcrylicSeekBar(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so all setup lives in the three-argument constructor.
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Deliberately ignores every thumb set from outside; only the constructor's super call
     * installs one.
     */
    @Override
    public final void setThumb(@Nullable Drawable thumb) {
    }

    public AcrylicSeekBar(@NotNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.AcrylicSeekBar);
        Intrinsics.checkNotNullExpressionValue(a,
                "context.obtainStyledAttr\u2026styleable.AcrylicSeekBar)");
        // The colors fall back to the theme's colorControlActivated or colorControlHighlight when
        // absent.
        int color = a.getColor(R.styleable.AcrylicSeekBar_seekBarColor,
                ResourceUtils.resolveThemeAttribute(context,
                        android.R.attr.colorControlActivated));
        // seekBarBackgroundColor colors the unfilled track.
        int colorBg = a.getColor(R.styleable.AcrylicSeekBar_seekBarBackgroundColor,
                ResourceUtils.resolveThemeAttribute(context,
                        android.R.attr.colorControlHighlight));

        // Both colors are read before recycling, since the TypedArray must not be used afterwards.
        a.recycle();

        SwitchDrawable s = new SwitchDrawable(context, color, colorBg);
        DotDrawable t = new DotDrawable(context);
        // Registers the track drawable as the thumb's listener, tying the two drawables together.
        t.setListener(s);

        // super is required here because this class's own setters are no-ops.
        super.setProgressDrawable(s);
        super.setThumb(t);

        // Clears the default background so only the custom drawables are drawn.
        setBackground(null);
    }

    /**
     * No-op for the same reason as setThumb: keeps the constructor's SwitchDrawable in place.
     */
    @Override
    public final void setProgressDrawable(@Nullable Drawable drawable) {
    }
}
