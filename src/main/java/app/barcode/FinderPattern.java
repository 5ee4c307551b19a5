/*
 * Holds a pattern's value, its start/end array and two result points lying on one row. Equality
 * and the hash depend only on the value.
 */
package app.barcode;

import com.google.zxing.ResultPoint;

public final class FinderPattern {
    private final int value;
    private final int[] startEnd;
    private final ResultPoint[] resultPoints;

    /**
     * The array startEnd is stored as given, not copied. Both points lie on rowNumber, from
     * start to end.
     */
    public FinderPattern(int value, int start, int end, int rowNumber, int[] startEnd) {
        this.value = value;
        this.startEnd = startEnd;
        // For example, row 7 with start 3 and end 12 gives the points (3, 7) and (12, 7).
        float fy = (float) rowNumber;
        this.resultPoints = new ResultPoint[]{
                new ResultPoint((float) start, fy),
                new ResultPoint((float) end, fy)
        };
    }

    public final ResultPoint[] getResultPoints() {
        return this.resultPoints;
    }

    public final int[] getStartEnd() {
        return this.startEnd;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Patterns with the same value are equal even when their rows or positions differ, and
     * hashCode returns that value to match.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof FinderPattern)) {
            return false;
        } else {
            FinderPattern that = (FinderPattern) other;
            return this.value == that.value;
        }
    }

    public final int hashCode() {
        return this.value;
    }
}
