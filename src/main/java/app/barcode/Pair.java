/*
 * Adds a finder pattern, stored as given with no null check, and a mutable counter to the value
 * and checksum pair.
 */
package app.barcode;

/**
 * Equality ignores count and finderPattern, and count starts at zero.
 */
final class Pair extends DataCharacter {
    private int count;
    private final FinderPattern finderPattern;

    Pair(int value, int checksumPortion, FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }

    final int getCount() {
        return this.count;
    }

    final FinderPattern getFinderPattern() {
        return this.finderPattern;
    }

    /**
     * Each call adds one; nothing here resets the count.
     */
    final void incrementCount() {
        this.count++;
    }
}
