// Stand-in for EasyLUT (hu.don.easylut), which no registry serves: how a colour's channels pick
// a cell of the LUT image.
package hu.don.easylut.lutimage;

public final class CoordinateToColor {
    private CoordinateToColor() {
    }

    public enum Type {
        /**
         * Red is the x position inside a tile, green the y position, blue the tile (tiles run left
         * to right, then top to bottom).
         */
        RGB_TO_XYZ
    }
}
