package app.barcode;

import com.google.zxing.ResultPoint;

public final class CodeLocation {
    private final int value;
    private final int[] counts;
    private final ResultPoint[] points;

    /**
     * The array c is stored as given, not copied. Both points lie on row y, from x to xend.
     */
    public CodeLocation(int v, int x, int xend, int y, int[] c) {
        this.value = v;
        this.counts = c;
        float fy = (float) y;
        this.points = new ResultPoint[]{
                new ResultPoint((float) x, fy),
                new ResultPoint((float) xend, fy)
        };
    }

    public final ResultPoint[] getPoints() {
        return this.points;
    }

    public final int[] getCounts() {
        return this.counts;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Equality and hash use only value, so locations with the same value but different positions
     * are equal.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof CodeLocation)) {
            return false;
        } else {
            CodeLocation that = (CodeLocation) other;
            return this.value == that.value;
        }
    }

    public final int hashCode() {
        return this.value;
    }
}
