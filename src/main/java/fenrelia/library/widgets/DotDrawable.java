/*
 * A 12 dp square drawable that paints nothing and exists to report its bounds: each bounds change
 * is passed to the SwitchDrawable set through setListener, which turns the new left edge into its
 * progress. The listener must be set before bounds change, since earlier changes are not
 * forwarded.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DotDrawable extends Drawable {
    @Nullable
    private SwitchDrawable listener;

    public final void setListener(@NotNull SwitchDrawable listener) {
        this.listener = listener;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
    }

    @Override
    public int getIntrinsicHeight() {
        // 12 dp converted to pixels on each call; width and height use the same value, so the dot
        // is square.
        int size = ResourceUtils.dpToPx(12.0F);
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        int size = ResourceUtils.dpToPx(12.0F);
        return size;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(@NotNull Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        super.onBoundsChange(bounds);
        // the track drawable follows this drawable's position
        SwitchDrawable listener = this.listener;
        // Null until setListener has run, in which case the move is dropped.
        if (this.listener != null) {
            listener.updatePosition(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    public DotDrawable(@NotNull Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
