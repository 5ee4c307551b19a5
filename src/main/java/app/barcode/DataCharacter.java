/*
 * Holds two final ints, a value and its checksum portion, which subclasses such as Pair extend;
 * since neither can change, equals and hashCode stay stable while an instance sits in a hash-based
 * collection.
 */
package app.barcode;

public class DataCharacter {
    private final int value;
    private final int checksumPortion;

    public DataCharacter(int value, int checksumPortion) {
        this.value = value;
        this.checksumPortion = checksumPortion;
    }

    public final int getChecksumPortion() {
        return this.checksumPortion;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Matches subclasses too, comparing only value and checksumPortion.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof DataCharacter)) {
            return false;
        } else {
            DataCharacter that = (DataCharacter) other;
            return this.value == that.value && this.checksumPortion == that.checksumPortion;
        }
    }

    /**
     * Swapped values share a hash: (1,2) and (2,1) both give 3, and any (n,n) gives 0.
     */
    public final int hashCode() {
        return this.value ^ this.checksumPortion;
    }

    public final String toString() {
        // For value 7 and checksum portion 2 this builds "7(2)".
        return new StringBuilder().append(this.value).append("(").append(this.checksumPortion).append(')').toString();
    }
}
