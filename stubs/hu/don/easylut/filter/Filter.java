// Stand-in for EasyLUT (hu.don.easylut), which no registry serves: a colour filter run over a
// bitmap.
package hu.don.easylut.filter;

import android.graphics.Bitmap;

public interface Filter {
    /**
     * Returns the filtered bitmap: the source itself or a new one, as the filter's strategy says.
     */
    Bitmap apply(Bitmap src);
}
