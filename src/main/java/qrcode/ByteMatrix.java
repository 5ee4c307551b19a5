/*
 * Holds a two-dimensional grid of byte cells, stored row by row, so every access indexes
 * cells[y][x] even though the methods take x first. Cells start at 0 when the array is created.
 * clear sets them all to -1, set and setBoolean write single cells, and toString prints 0 and 1
 * cells as digits and any other value as a blank.
 */
package qrcode;

public final class ByteMatrix {
    private final byte[][] cells;
    private final int width;
    private final int height;

    public ByteMatrix(int _width, int _height) {
        // The outer array has one entry per row (height), each holding width cells; get or set
        // with a coordinate outside this range throws ArrayIndexOutOfBoundsException.
        this.cells = new byte[_height][_width];
        this.width = _width;
        this.height = _height;
    }

    public final void clear() {
        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                this.cells[y][x] = -1;
            }
        }
    }

    public final byte get(int x, int y) {
        return this.cells[y][x];
    }

    /**
     * Returns the backing array itself, so writes through it change this matrix.
     */
    public final byte[][] getCells() {
        return this.cells;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void set(int x, int y, int value) {
        // The int is narrowed to a byte, so only its low eight bits are kept; for example, 255 is
        // stored as -1.
        this.cells[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean value) {
        this.cells[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);
        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                String value;
                switch (this.cells[y][x]) {
                    case 0:
                        value = " 0";
                        break;
                    case 1:
                        value = " 1";
                        break;
                    default:
                        value = "  ";
                }
                result.append(value);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
