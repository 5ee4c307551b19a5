package app.barcode;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

/**
 * Base class for readers that match row patterns.
 */
public abstract class RowPatternReader extends OneDReader {

    private final int[] counters;
    private final int[] wideCounters;
    private final float[] evenPatternFloats;
    private final float[] oddPatternFloats;
    private final int[] evenCounters;
    private final int[] oddCounters;

    /**
     * Scratch buffers are sized once. The even and odd counter arrays each hold 4, half of the 8
     * wide counters.
     */
    protected RowPatternReader() {
        this.counters = new int[4];
        this.wideCounters = new int[8];
        this.evenPatternFloats = new float[4];
        this.oddPatternFloats = new float[4];
        this.evenCounters = new int[wideCounters.length / 2];
        this.oddCounters = new int[wideCounters.length / 2];
    }

    protected static int sum(int[] counts) {
        int sum = 0;
        for (int i = 0; i < counts.length; i++) {
            int count = counts[i];
            sum += count;
        }
        return sum;
    }

    /**
     * patternFloats must be at least counts.length long. On ties the first index wins;
     * incrementMaximum follows the same rules.
     */
    protected static void decrementMinimum(float[] patternFloats, int[] counts) {
        float minimum = patternFloats[0];
        int minIndex = 0;
        for (int i = 1; i < counts.length; i += 1) {
            float value = patternFloats[i];
            if (value < minimum) {
                minimum = value;
                minIndex = i;
            }
        }
        counts[minIndex] -= 1;
    }

    protected static void incrementMaximum(float[] patternFloats, int[] counts) {
        float maximum = patternFloats[0];
        int maxIndex = 0;
        for (int i = 1; i < counts.length; i += 1) {
            float value = patternFloats[i];
            if (value > maximum) {
                maximum = value;
                maxIndex = i;
            }
        }
        counts[maxIndex] += 1;
    }

    /**
     * Reads only the first four counts. For example, {4,4,1,1} gives 8/10 = 0.8, which is in
     * range, and 4 < 10, so it passes. {1,1,1,1} gives 0.5 and fails.
     */
    protected static boolean isValidPattern(final int[] counts) {
        int total = counts[0] + counts[1];
        float averageFactor = (float) total / (total + counts[2] + counts[3]);
        if (averageFactor < 0.79166669f || averageFactor > 0.89285713f) {
            return false;
        }

        // The longest count must stay below ten times the shortest
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (int patternCount : counts) {
            if (patternCount > max) max = patternCount;
            if (patternCount < min) min = patternCount;
        }
        // Any zero count fails here, since max >= 0. All zeros give NaN above, which slips through
        // the range test but is rejected here.
        if (max >= 10 * min) {
            return false;
        }
        return true;
    }

    /**
     * Pattern order sets priority, so a later pattern is never chosen even if it scores lower.
     */
    protected static int findBestPatternIndex(int[] patternCounts, int[][] patterns) throws NotFoundException {
        // Returns the first pattern whose variance is below the threshold
        for (int patternNumber = 0; patternNumber < patterns.length; patternNumber++) {
            if (patternMatchVariance(patternCounts, patterns[patternNumber], 0.45F) < 0.2F) {
                return patternNumber;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * These getters return the internal arrays, not copies, so callers share and overwrite them.
     */
    protected final int[] getWideCounters() {
        return this.wideCounters;
    }

    protected final int[] getCounters() {
        return this.counters;
    }

    protected final int[] getOddCounters() {
        return this.oddCounters;
    }

    protected final float[] getOddPatternFloats() {
        return this.oddPatternFloats;
    }

    protected final int[] getEvenCounters() {
        return this.evenCounters;
    }

    protected final float[] getEvenPatternFloats() {
        return this.evenPatternFloats;
    }

}
