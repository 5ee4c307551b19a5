// Stand-in for EasyLUT (hu.don.easylut), which no registry serves: where a filter writes its
// result.
package hu.don.easylut.filter;

import android.graphics.Bitmap;

public final class BitmapStrategy {
    private BitmapStrategy() {
    }

    public enum Type {
        /** The source bitmap is changed in place (it must be mutable). */
        APPLY_ON_ORIGINAL_BITMAP,
        /** The source is left as it is and a filtered copy is returned. */
        CREATING_NEW_BITMAP;

        Bitmap target(Bitmap src) {
            if (this == APPLY_ON_ORIGINAL_BITMAP) {
                return src;
            }
            return src.copy(Bitmap.Config.ARGB_8888, true);
        }
    }
}
