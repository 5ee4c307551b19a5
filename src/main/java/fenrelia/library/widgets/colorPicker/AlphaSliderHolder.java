/*
 * Provides an invisible 12dp drawable whose only job is to report its bounds. Each bounds change
 * moves its left edge into the attached AlphaSliderDrawable as a position. setSlider must be
 * called first, or those changes are dropped.
 */
package fenrelia.library.widgets.colorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class AlphaSliderHolder extends Drawable {
    @Nullable
    private AlphaSliderDrawable slider;

    public AlphaSliderHolder(@NotNull Context context) {
        super();
    }

    /**
     * Until this is called, onBoundsChange has no target and positions are lost.
     */
    public final void setSlider(@NotNull AlphaSliderDrawable slider) {
        this.slider = slider;
    }

    public final void draw(@NotNull Canvas canvas) {
    }

    public final int getIntrinsicHeight() {
        return ResourceUtils.dpToPx(12.0F);
    }

    public final int getIntrinsicWidth() {
        return ResourceUtils.dpToPx(12.0F);
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    protected final void onBoundsChange(@NotNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Read into a local so the null check and the call use the same reference.
        AlphaSliderDrawable slider = this.slider;
        if (slider != null) {
            slider.updatePosition(bounds);
        }

    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }
}
