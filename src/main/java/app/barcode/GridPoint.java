package app.barcode;

public class GridPoint {
    private final int x;
    private final int y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getY() {
        return this.y;
    }

    public final int getX() {
        return this.x;
    }

    /**
     * Matches subclasses too, comparing only x and y.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof GridPoint)) {
            return false;
        } else {
            GridPoint that = (GridPoint) other;
            return this.x == that.x && this.y == that.y;
        }
    }

    /**
     * Mirrored points share a hash: (1,2) and (2,1) both give 3, and any (n,n) gives 0.
     */
    public final int hashCode() {
        return this.x ^ this.y;
    }

    public final String toString() {
        return new StringBuilder().append(this.x).append("(").append(this.y).append(')').toString();
    }
}
