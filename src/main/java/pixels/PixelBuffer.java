package pixels;

import android.graphics.Bitmap;

/**
 * An int[] copy of a bitmap's ARGB pixels, row by row, sized from the bitmap it is made for.
 * Pixels are read or written in the array, then copied back into a bitmap of the same size.
 */
public final class PixelBuffer {
    private final int width;
    private final int height;
    private final int[] pixels;

    public PixelBuffer(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
    }

    /** Reads the bitmap's pixels into the buffer. */
    public void load(Bitmap bitmap) {
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public int[] getPixels() {
        return pixels;
    }

    public void setPixel(int x, int y, int color) {
        pixels[y * width + x] = color;
    }

    /** Writes the buffer into the bitmap. */
    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void store(Bitmap bitmap) {
        copyTo(bitmap);
    }
}
