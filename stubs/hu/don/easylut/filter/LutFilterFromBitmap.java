// Stand-in for EasyLUT (hu.don.easylut), which no registry serves: maps each pixel's colour
// through a LUT image.
package hu.don.easylut.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import hu.don.easylut.lutimage.CoordinateToColor;

/**
 * The LUT image holds n×n×n colours (n³ = width × height): n tiles of n×n cells, laid out in rows
 * of width / n tiles. The cell for (r, g, b) is read as its axes say; between cells the colour is
 * interpolated, so an identity LUT leaves every colour as it is. Alpha is kept.
 */
public final class LutFilterFromBitmap implements Filter {
    private final int[] lut;
    private final int lutWidth;
    private final int side;
    private final int tilesPerRow;
    private final BitmapStrategy.Type strategy;

    /**
     * The axes argument is never stored or read, so every lookup in cell() puts red as x inside a
     * tile, green as y and blue as the tile index, whatever withColorAxes was given; in EasyLUT
     * the chosen axes decide which channel picks which coordinate of the LUT image.
     */
    private LutFilterFromBitmap(Bitmap lutBitmap, CoordinateToColor.Type axes, BitmapStrategy.Type strategy) {
        this.lutWidth = lutBitmap.getWidth();
        int height = lutBitmap.getHeight();
        this.lut = new int[this.lutWidth * height];
        lutBitmap.getPixels(this.lut, 0, this.lutWidth, 0, 0, this.lutWidth, height);
        this.side = (int) Math.round(Math.cbrt((double) this.lutWidth * height));
        this.tilesPerRow = this.lutWidth / this.side;
        this.strategy = strategy;
    }

    private int cell(int r, int g, int b) {
        int x = (b % this.tilesPerRow) * this.side + r;
        int y = (b / this.tilesPerRow) * this.side + g;
        return this.lut[y * this.lutWidth + x];
    }

    private int map(int color) {
        float scale = (this.side - 1) / 255f;
        float r = Color.red(color) * scale;
        float g = Color.green(color) * scale;
        float b = Color.blue(color) * scale;
        int r0 = (int) r;
        int g0 = (int) g;
        int b0 = (int) b;
        int r1 = Math.min(r0 + 1, this.side - 1);
        int g1 = Math.min(g0 + 1, this.side - 1);
        int b1 = Math.min(b0 + 1, this.side - 1);
        float fr = r - r0;
        float fg = g - g0;
        float fb = b - b0;
        int[] corners = {cell(r0, g0, b0), cell(r1, g0, b0), cell(r0, g1, b0), cell(r1, g1, b0),
                cell(r0, g0, b1), cell(r1, g0, b1), cell(r0, g1, b1), cell(r1, g1, b1)};
        float[] out = new float[3];
        for (int i = 0; i < 8; i++) {
            float weight = ((i & 1) != 0 ? fr : 1 - fr) * ((i & 2) != 0 ? fg : 1 - fg) * ((i & 4) != 0 ? fb : 1 - fb);
            out[0] += Color.red(corners[i]) * weight;
            out[1] += Color.green(corners[i]) * weight;
            out[2] += Color.blue(corners[i]) * weight;
        }
        return Color.argb(Color.alpha(color), Math.round(out[0]), Math.round(out[1]), Math.round(out[2]));
    }

    @Override
    public Bitmap apply(Bitmap src) {
        Bitmap target = this.strategy.target(src);
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = map(pixels[i]);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    public static class Builder {
        private Bitmap bitmap;
        private CoordinateToColor.Type axes = CoordinateToColor.Type.RGB_TO_XYZ;
        private BitmapStrategy.Type strategy = BitmapStrategy.Type.CREATING_NEW_BITMAP;

        public Builder withBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder withColorAxes(CoordinateToColor.Type axes) {
            this.axes = axes;
            return this;
        }

        public Builder withStrategy(BitmapStrategy.Type strategy) {
            this.strategy = strategy;
            return this;
        }

        public Filter createFilter() {
            return new LutFilterFromBitmap(this.bitmap, this.axes, this.strategy);
        }
    }
}
