package options;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import fenrelia.icongenerator.config.EffectConfig;

/**
 * An option cell for a page that edits a fill: the cell shows the fill's colour instead of an icon.
 */
public class ColorEditPageItem extends BindingViewModel {
    public final EffectConfig.FillConfig colorConfig;

    public ColorEditPageItem(String optionName, Class<?> pageClass, int iconRes, EffectConfig.FillConfig colorConfig) {
        super(optionName, iconRes, pageClass);
        this.colorConfig = colorConfig;
    }

    /**
     * A round swatch of the given colour, 40dp wide.
     */
    public Bitmap renderPreview(int color) {
        int size = (int) (40 * Resources.getSystem().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    @Override
    public boolean isImageVisible() {
        return true;
    }
}
