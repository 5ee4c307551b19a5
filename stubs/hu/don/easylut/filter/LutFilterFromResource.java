// Stand-in for EasyLUT (hu.don.easylut), which no registry serves: a LUT filter whose LUT image
// is a drawable resource.
package hu.don.easylut.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hu.don.easylut.lutimage.CoordinateToColor;

public final class LutFilterFromResource {
    private LutFilterFromResource() {
    }

    public static class Builder {
        private Resources resources;
        private int lutBitmapId;
        private final LutFilterFromBitmap.Builder bitmapBuilder = new LutFilterFromBitmap.Builder();

        public Builder withResources(Resources resources) {
            this.resources = resources;
            return this;
        }

        public Builder withLutBitmapId(int lutBitmapId) {
            this.lutBitmapId = lutBitmapId;
            return this;
        }

        public Builder withColorAxes(CoordinateToColor.Type axes) {
            this.bitmapBuilder.withColorAxes(axes);
            return this;
        }

        public Builder withStrategy(BitmapStrategy.Type strategy) {
            this.bitmapBuilder.withStrategy(strategy);
            return this;
        }

        /**
         * Decodes the LUT at its stored pixel size (no density scaling).
         */
        public Filter createFilter() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap lut = BitmapFactory.decodeResource(this.resources, this.lutBitmapId, options);
            return this.bitmapBuilder.withBitmap(lut).createFilter();
        }
    }
}
