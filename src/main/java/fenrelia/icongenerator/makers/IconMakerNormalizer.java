/*
 * Abstract IconFactory base that supplies bitmap helpers and leaves the icon-producing methods to
 * subclasses. getAppIcon wraps the package and class names in an AppIconRequest and passes it to
 * make; make as shown throws a RuntimeException unless a subclass overrides it. The flavor and
 * size arguments are not used on that path. toGrayScale and drawableToBitmap work alone and keep
 * no state.
 */
package fenrelia.icongenerator.makers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import iconrender.AppIconRequest;
import app.iconrender.IconFactory;

import app.icons.BaseConfig;

/**
 * @see IconMakerDefault
 */
public abstract class IconMakerNormalizer implements IconFactory {

    public IconMakerNormalizer() {
        float f = Resources.getSystem().getDisplayMetrics().density;
    }

    public void setPadding(float padding) {

    }

    public Bitmap drawBound(Bitmap dpBitmap) {
        dpBitmap.copy(Bitmap.Config.ARGB_8888, true);
        dpBitmap.getWidth();
        dpBitmap.getHeight();
        // no bounded bitmap is produced: this always fails with a NullPointerException
        throw null;
    }

    public Bitmap toGrayScale(Bitmap bmp) {
        int imageWidth = bmp.getWidth();
        int imageHeight = bmp.getHeight();
        // The output is a new bitmap of the same size, so the input is left unchanged.
        Bitmap bmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmap);
        Paint paint = new Paint();
        ColorMatrix colorM = new ColorMatrix();
        // A saturation of 0 maps each pixel to its luminance while keeping alpha, so transparent
        // areas stay transparent.
        colorM.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(colorM);
        paint.setColorFilter(f);
        canvas.drawBitmap(bmp, 0, 0, paint);
        return bmap;
    }

    public Bitmap getAppIcon(String packageName, String className, int flavor, int requiredSize) {

        // flavor and requiredSize are dropped here, so any sizing is up to make.
        return make(new AppIconRequest(packageName, className));
    }

    @Override
    public abstract Bitmap getHomeScreenAppIcon(int iconStyle, String packageName, String className, int flavor, int fixedSize, BaseConfig config);

    @Override
    public abstract Bitmap getHomeScreenShortcutIcon(int iconStyle, String packageName, Bitmap rawIcon, int flavor, int fixedSize, BaseConfig config);

    @Override
    public abstract Bitmap getDrawerAppIcon(String packageName, String className, int flavor, int requiredSize);

    @Override
    public abstract Bitmap getDrawerShortcutIcon(String packageName, Bitmap rawIcon, int flavor, int requiredSize);

    @Override
    public abstract Bitmap getFolderIcon(Bitmap rawIcon, int fixedSize, BaseConfig config);

    @Override
    public abstract Bitmap getCategoryIcon(String categoryName);

    public Bitmap make(AppIconRequest request) {
        throw new RuntimeException("Icon not loaded, unable to process");
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy, so drawing into the result changes the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null)
                return bitmapDrawable.getBitmap();
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are drawn
        // into a 1×1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        else
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Overwrites the drawable's bounds as a side effect so that it fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}
