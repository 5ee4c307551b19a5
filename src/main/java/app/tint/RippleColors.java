/*
 * Builds ripple color state lists from a component's color states and checks a ripple color before
 * use. createRippleStates maps selected, focused and any other state to the source list's colors
 * for selected-pressed, focused and pressed, each with its alpha doubled. validateColor swaps null
 * for transparent and warns about a transparent default on older API levels.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public final class RippleColors {
    static final String tag = RippleColors.class.getSimpleName();

    public static final int NONE = 0;
    private static final int[] enabledPressedState = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    private static final int[] pressedState = new int[]{android.R.attr.state_pressed};
    private static final int[] focusedState = new int[]{android.R.attr.state_focused};
    private static final int[] selectedPressedState = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    private static final int[] selectedState = new int[]{android.R.attr.state_selected};

    private RippleColors() {
    }

    public static ColorStateList createRippleStates(ColorStateList colorStateList) {
        int[][] states = new int[3][];
        int[] colors = new int[3];
        // ColorStateList uses the first matching entry, so selected wins over focused, and
        // NOTHING, an empty set, matches every remaining state.
        states[0] = selectedState;
        colors[0] = colorForStateWithAlpha(colorStateList, selectedPressedState);
        states[1] = focusedState;
        colors[1] = colorForStateWithAlpha(colorStateList, focusedState);
        states[2] = StateSet.NOTHING;
        colors[2] = colorForStateWithAlpha(colorStateList, pressedState);
        return new ColorStateList(states, colors);
    }

    private static int colorForStateWithAlpha(ColorStateList colorStateList, int[] state) {
        // A null source list gives color 0, whose alpha stays 0.
        int colorForState = colorStateList != null ? colorStateList.getColorForState(state, colorStateList.getDefaultColor()) : 0;
        // Alpha doubles and caps at 255: 64 becomes 128, and 200 becomes 255.
        return ColorUtils.setAlphaComponent(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList validateColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // Null input yields a fully transparent single-color list instead of null.
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // On API 27 and below, this warns when the default is fully transparent but the
        // enabled-pressed color is not; the list is returned either way.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(enabledPressedState, 0)) != 0) {
            Log.w(tag, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colorStateList;
    }

    /**
     * True only when the set holds state_enabled and at least one of state_focused, state_pressed
     * or state_hovered, in any order.
     */
    public static boolean isInteractiveEnabled(int[] stateSet) {
        boolean enabled = false;
        boolean interactive = false;
        for (int i : stateSet) {
            if (i == android.R.attr.state_enabled) {
                enabled = true;
            } else if (i == android.R.attr.state_focused || i == android.R.attr.state_pressed || i == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }
}
