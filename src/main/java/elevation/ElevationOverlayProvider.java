/*
 * Tints colors by elevation using theme values read once in the constructor: an enable flag,
 * overlay, accent and surface colors, and display density. overlayForElevation sends the surface
 * color to applyOverlay, which calls compositeOverlay only when overlays are enabled and the color
 * matches the surface. The color is then blended toward the overlay, gets an optional faint
 * accent, and keeps its original alpha.
 */
package elevation;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import fenrelia.iconpackstudio.revanced.R;

public final class ElevationOverlayProvider {

    private static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005D);
    private final int accentColor;
    private final float density;
    private final boolean enabled;
    private final int overlayColor;
    private final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        boolean overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlay = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int accent = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.enabled = overlayEnabled;
        this.overlayColor = overlay;
        this.accentColor = accent;
        this.surfaceColor = surface;
        this.density = displayDensity;
    }

    public final int compositeOverlay(int color, float elevation) {
        float density = this.density;
        float overlayFraction;
        // A density or elevation of zero or below gives a fraction of 0, and that also skips the
        // accent step below.
        if (!(density <= 0.0F) && !(elevation <= 0.0F)) {
            // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.609, times 4.5 plus 2 ≈ 9.24,
            // so the fraction is ≈ 0.092. The cap at 1 limits very high elevations.
            overlayFraction = Math.min(((float)Math.log1p((double)(elevation / density)) * 4.5F + 2.0F) / 100.0F, 1.0F);
        } else {
            overlayFraction = 0.0F;
        }

        int alpha = Color.alpha(color);
        // The color is made opaque before blending, and the alpha saved above is restored on
        // return.
        int overlaid = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, overlayFraction);
        if (overlayFraction > 0.0F) {
            int accent = this.accentColor;
            // 0 is also the fallback given to getColor in the constructor, and with it no accent
            // tint is added.
            if (accent != 0) {
                overlaid = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accent, OVERLAY_ALPHA), overlaid);
            }
        }

        return ColorUtils.setAlphaComponent(overlaid, alpha);
    }

    public final int applyOverlay(int color, float elevation) {
        // The comparison ignores alpha, so a translucent surface color still qualifies; any other
        // color is returned unchanged.
        return this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor ? this.compositeOverlay(color, elevation) : color;
    }

    public final int overlayForElevation(float elevation) {
        return this.applyOverlay(this.surfaceColor, elevation);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
