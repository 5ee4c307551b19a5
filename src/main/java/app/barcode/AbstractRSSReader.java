/*
 * Provides shared helpers for row-pattern readers built on the ZXing one-dimensional reader: a
 * finder-pattern shape test, a matcher that returns the first stored pattern close enough to
 * measured counts, and rounding helpers that move one count up or down by one according to its
 * rounding error. The constructor creates six scratch arrays once and the getters hand them out by
 * reference. A subclass therefore fills them in place, and their contents carry over between calls
 * on the same reader.
 */
package app.barcode;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

/**
 * Base class for readers that match row patterns.
 */
public abstract class AbstractRSSReader extends OneDReader {

    /**
     * Ceiling on the average variance of a candidate pattern; parseFinderValue accepts only scores
     * strictly below it, while the 0.45 value below is the per-element cap passed to
     * patternMatchVariance.
     */
    private static final float MAX_AVG_VARIANCE = 0.2F;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.45F;
    /**
     * Bounds on the share that the first two counts take of the four-count total; isFinderPattern
     * rejects any ratio outside this closed range.
     */
    private static final float MIN_FINDER_PATTERN_RATIO = 0.79166669f;
    private static final float MAX_FINDER_PATTERN_RATIO = 0.89285713f;

    /**
     * The getters return these arrays themselves, not copies, so a write by one caller is seen by
     * every later caller on this instance.
     */
    private final int[] decodeFinderCounters;
    private final int[] dataCharacterCounters;
    private final float[] evenRoundingErrors;
    private final float[] oddRoundingErrors;
    private final int[] evenCounts;
    private final int[] oddCounts;

    /**
     * Scratch buffers are sized once. The even and odd counter arrays each hold 4, half of the 8
     * data character counters.
     */
    protected AbstractRSSReader() {
        this.decodeFinderCounters = new int[4];
        this.dataCharacterCounters = new int[8];
        this.evenRoundingErrors = new float[4];
        this.oddRoundingErrors = new float[4];
        this.evenCounts = new int[dataCharacterCounters.length / 2];
        this.oddCounts = new int[dataCharacterCounters.length / 2];
    }

    /**
     * Adds every element; an empty array gives 0, and a sum past Integer.MAX_VALUE wraps to a
     * negative value.
     */
    protected static int count(int[] counts) {
        int sum = 0;
        for (int i = 0; i < counts.length; i++) {
            int count = counts[i];
            sum += count;
        }
        return sum;
    }

    /**
     * errors must be at least counts.length long. On ties the first index wins;
     * increment follows the same rules.
     */
    protected static void decrement(float[] errors, int[] counts) {
        // Example: errors {0.1, -0.3, 0.2, -0.3} give minimum -0.3 at index 1; index 3 does not
        // replace it because the test is strict, so counts[1] drops by one.
        float minimum = errors[0];
        int minIndex = 0;
        for (int i = 1; i < counts.length; i += 1) {
            float value = errors[i];
            if (value < minimum) {
                minimum = value;
                minIndex = i;
            }
        }
        counts[minIndex] -= 1;
    }

    /**
     * Mirror of decrement that picks the largest error: for errors {0.1, -0.3, 0.2, 0.2}, index 2
     * wins and counts[2] rises by one.
     */
    protected static void increment(float[] errors, int[] counts) {
        float maximum = errors[0];
        int maxIndex = 0;
        for (int i = 1; i < counts.length; i += 1) {
            float value = errors[i];
            if (value > maximum) {
                maximum = value;
                maxIndex = i;
            }
        }
        counts[maxIndex] += 1;
    }

    /**
     * Needs at least four counts; only the first four feed the ratio, but every element enters the
     * min/max test. Example: {8, 3, 1, 1} gives 11/13 ≈ 0.846, which is in range, and 8 < 10, so
     * it passes; {1, 1, 1, 1} gives 0.5 and fails.
     */
    protected static boolean isFinderPattern(final int[] counts) {
        int total = counts[0] + counts[1];
        float averageFactor = (float) total / (total + counts[2] + counts[3]);
        if (averageFactor < MIN_FINDER_PATTERN_RATIO || averageFactor > MAX_FINDER_PATTERN_RATIO) {
            return false;
        }

        // The longest count must stay below ten times the shortest
        int max = 0;
        // Any zero count makes min 0, so the max >= 10 * min test rejects the counts. An all-zero
        // array yields NaN above, which slips past both range comparisons but is then rejected
        // here.
        int min = Integer.MAX_VALUE;
        for (int patternCount : counts) {
            if (patternCount > max) max = patternCount;
            if (patternCount < min) min = patternCount;
        }
        if (max >= 10 * min) {
            return false;
        }
        return true;
    }

    /**
     * Candidates are tried in array order, so when several score under the limit the lowest index
     * is returned, not the closest match. No match, including an empty patterns array, throws
     * NotFoundException.
     */
    protected static int parseFinderValue(int[] patternCounts, int[][] patterns) throws NotFoundException {
        // Returns the first pattern whose variance is below the threshold
        for (int patternNumber = 0; patternNumber < patterns.length; patternNumber++) {
            if (patternMatchVariance(patternCounts, patterns[patternNumber], MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                return patternNumber;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getDataCharacterCounters() {
        return this.dataCharacterCounters;
    }

    protected final int[] getDecodeFinderCounters() {
        return this.decodeFinderCounters;
    }

    protected final int[] getOddCounts() {
        return this.oddCounts;
    }

    protected final float[] getOddRoundingErrors() {
        return this.oddRoundingErrors;
    }

    protected final int[] getEvenCounts() {
        return this.evenCounts;
    }

    protected final float[] getEvenRoundingErrors() {
        return this.evenRoundingErrors;
    }

}
