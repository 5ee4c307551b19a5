/*
 * Holds a fixed table of fifty color lookup filters, each pairing a drawable resource with an
 * integer code, and hands the table out through getFilters. Each code appears once, but the codes
 * are neither contiguous nor sorted: 6 and 7 follow 12, and the values jump from 37 to 101. A
 * filter's position in the array is therefore not its code.
 */
package app.iconrender;

import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LutFilterTable {

    /**
     * Immutable value that pairs a drawable resource id with a filter code. The constructor takes
     * the resource id first, the reverse of the field order.
     */
    public static final class LutFilter {
        private final int code;
        private final int drawableResId;

        public LutFilter(int drawableResId, int code) {
            this.drawableResId = drawableResId;
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        public final int getDrawableResId() {
            return this.drawableResId;
        }

        /**
         * Two filters are equal when both the resource id and the code match. hashCode uses the
         * same two fields, so equal filters hash alike.
         */
        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LutFilter)) {
                return false;
            }
            LutFilter lutFilter = (LutFilter) obj;
            return this.drawableResId == lutFilter.drawableResId && this.code == lutFilter.code;
        }

        @Override
        public final int hashCode() {
            // Combines the fields as 31 × resource hash + code hash. Integer.hashCode returns the
            // value itself, so resource id 10 with code 3 gives 313.
            int i = Integer.hashCode(this.drawableResId) * 31;
            return Integer.hashCode(this.code) + i;
        }

        @Override
        @NotNull
        public final String toString() {
            // Produces, for example, LutFilter(drawableResId=10, code=3).
            return "LutFilter(drawableResId=" + this.drawableResId + ", code=" + this.code + ")";
        }
    }

    /**
     * Returns the same static array on every call, so a write into it is seen by every later
     * caller.
     */
    public static final LutFilter[] getFilters() {
        return FILTERS;
    }

    /**
     * The first entry, with code 0, is paired with the identity drawable.
     */
    @NotNull
    private static final LutFilter[] FILTERS = {
        new LutFilter(R.drawable.filter_identity, 0),
        new LutFilter(R.drawable.filter_square_8_01, 1),
        new LutFilter(R.drawable.filter_square_8_03, 3),
        new LutFilter(R.drawable.filter_square_8_05, 5),
        new LutFilter(R.drawable.filter_square_8_08, 8),
        new LutFilter(R.drawable.filter_square_8_nintendo, 11),
        new LutFilter(R.drawable.filter_square_8_vga, 12),
        new LutFilter(R.drawable.filter_square_8_06, 6),
        new LutFilter(R.drawable.filter_square_8_07, 7),
        new LutFilter(R.drawable.filter_seppia, 13),
        new LutFilter(R.drawable.filter_inverted, 14),
        new LutFilter(R.drawable.filter_linear_inverted, 15),
        new LutFilter(R.drawable.filter_w_to_b, 17),
        new LutFilter(R.drawable.filter_fosfor, 18),
        new LutFilter(R.drawable.filter_red, 19),
        new LutFilter(R.drawable.filter_bw, 20),
        new LutFilter(R.drawable.filter_material, 22),
        new LutFilter(R.drawable.filter_beach, 23),
        new LutFilter(R.drawable.filter_crayon3, 25),
        new LutFilter(R.drawable.filter_ios_s, 26),
        new LutFilter(R.drawable.filter_walls, 27),
        new LutFilter(R.drawable.filter_walls2s, 28),
        new LutFilter(R.drawable.filter_holo_gray, 29),
        new LutFilter(R.drawable.filter_readability, 30),
        new LutFilter(R.drawable.filter_tarantino, 31),
        new LutFilter(R.drawable.filter_autumn, 32),
        new LutFilter(R.drawable.filter_blade, 33),
        new LutFilter(R.drawable.filter_value_invert2, 35),
        new LutFilter(R.drawable.filter_calm_vibe, 36),
        new LutFilter(R.drawable.filter_deepautomn, 37),
        new LutFilter(R.drawable.filter_ice_pink, 101),
        new LutFilter(R.drawable.filter_orange_autumn, 102),
        new LutFilter(R.drawable.filter_oxeidated, 103),
        new LutFilter(R.drawable.filter_parma, 104),
        new LutFilter(R.drawable.filter_sunset, 106),
        new LutFilter(R.drawable.filter_mono_mint, 108),
        new LutFilter(R.drawable.filter_mono_summer, 109),
        new LutFilter(R.drawable.filter_mono_winter, 110),
        new LutFilter(R.drawable.filter_bi_autumn, 111),
        new LutFilter(R.drawable.filter_bi_cyberpunk, 112),
        new LutFilter(R.drawable.filter_bi_fog, 113),
        new LutFilter(R.drawable.filter_bi_pastello, 114),
        new LutFilter(R.drawable.filter_bi_sorgesana, 115),
        new LutFilter(R.drawable.filter_tri_ste, 116),
        new LutFilter(R.drawable.filter_tri_tonno, 117),
        new LutFilter(R.drawable.filter_bi_orangecyan, 118),
        new LutFilter(R.drawable.filter_bi_orangegreen, 119),
        new LutFilter(R.drawable.filter_tri_cold, 120),
        new LutFilter(R.drawable.filter_bi_greenred, 121),
        new LutFilter(R.drawable.filter_by_cyberpunk, 122)
    };
}
