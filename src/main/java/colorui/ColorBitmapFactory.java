package colorui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * Preview bitmaps for colour choices.
 */
public final class ColorBitmapFactory {
    private static final int SIZE = 64;

    private ColorBitmapFactory() {
    }

    /** A square bitmap split into equal vertical bands, one per colour, left to right. */
    public static Bitmap mergeColors(List<Integer> colors) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        float band = SIZE / (float) colors.size();
        for (int i = 0; i < colors.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(i * band, 0, (i + 1) * band, SIZE, paint);
        }
        return bitmap;
    }
}
