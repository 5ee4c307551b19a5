package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * Builds ripple color lists from a base color list, doubling its alpha so ripples stay visible.
 */
public final class RippleColors {
    static final String tag = RippleColors.class.getSimpleName();

    public static final int NONE = 0;
    private static final int[] enabledPressedState = new int[]{16842910, 16842919};
    private static final int[] pressedState = new int[]{16842919};
    private static final int[] focusedState = new int[]{16842908};
    private static final int[] selectedPressedState = new int[]{16842913, 16842919};
    private static final int[] selectedState = new int[]{16842913};

    private RippleColors() {
    }

    /**
     * Entries are matched in order, so selected wins over focused. StateSet.NOTHING matches any
     * state and must stay last as the fallback.
     */
    public static ColorStateList createRippleStates(ColorStateList colorStateList) {
        int[][] iArr = new int[3][];
        int[] iArr2 = new int[3];
        int i = 0 + 1;
        iArr[0] = selectedState;
        // The selected entry takes the color the base list gives for selected plus pressed, not
        // for selected alone.
        iArr2[0] = colorForStateWithAlpha(colorStateList, selectedPressedState);
        int i2 = i + 1;
        iArr[i] = focusedState;
        iArr2[i] = colorForStateWithAlpha(colorStateList, focusedState);
        iArr[i2] = StateSet.NOTHING;
        iArr2[i2] = colorForStateWithAlpha(colorStateList, pressedState);
        return new ColorStateList(iArr, iArr2);
    }

    private static int colorForStateWithAlpha(ColorStateList colorStateList, int[] iArr) {
        int colorForState = colorStateList != null ? colorStateList.getColorForState(iArr, colorStateList.getDefaultColor()) : 0;
        // Alpha is doubled and capped at 255: 64 becomes 128, 200 becomes 255. A null list gives
        // color 0.
        return ColorUtils.setAlphaComponent(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    /**
     * A null list becomes a single transparent color. Otherwise the input is returned unchanged.
     */
    public static ColorStateList validateColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        }
        // The warning is only logged on API 27 and below, when the default is transparent but the
        // enabled and pressed color is not.
        if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(enabledPressedState, 0)) != 0) {
            Log.w(tag, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colorStateList;
    }

    /**
     * True only when the set holds 16842910 and at least one of the other three values, in any
     * order.
     */
    public static boolean isInteractiveEnabled(int[] iArr) {
        boolean z = false;
        boolean z2 = false;
        for (int i : iArr) {
            if (i == 16842910) {
                z = true;
            } else if (i == 16842908 || i == 16842919 || i == 16843623) {
                z2 = true;
            }
        }
        return z && z2;
    }
}
