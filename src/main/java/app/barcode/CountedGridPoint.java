package app.barcode;

/**
 * Equality ignores count and owner, and count starts at zero.
 */
final class CountedGridPoint extends GridPoint {
    private int count;
    private final CodeLocation owner;

    CountedGridPoint(int x, int y, CodeLocation owner) {
        super(x, y);
        this.owner = owner;
    }

    final int getCount() {
        return this.count;
    }

    final CodeLocation getOwner() {
        return this.owner;
    }

    final void increment() {
        this.count++;
    }
}
