/*
 * An 18 dp square drawable that paints nothing and only relays bounds: whenever its bounds change,
 * the ColorThumbDrawable registered through setListener receives them in updateFraction. Bounds
 * changes made before a listener is set are not passed on.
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

final class HandleDrawable extends Drawable {
    @Nullable
    private ColorThumbDrawable listener;

    public final void setListener(@NotNull ColorThumbDrawable listener) {
        this.listener = listener;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // Only the canvas is checked; nothing is drawn, so this drawable contributes its size and
        // bounds alone.
        Intrinsics.checkNotNullParameter(canvas, "canvas");
    }

    @Override
    public int getIntrinsicHeight() {
        // 18 dp in pixels, recomputed on each call and shared by width and height so the handle
        // stays square.
        int size = ResourceUtils.dpToPx(18.0F);
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        int size = ResourceUtils.dpToPx(18.0F);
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
        ColorThumbDrawable listener = this.listener;
        // Skips the call while no listener has been set.
        if (this.listener != null) {
            listener.updateFraction(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    public HandleDrawable(@NotNull Context context) {
    }
}
