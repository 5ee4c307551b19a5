package fenrelia.icongenerator.makers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import app.iconrender.IconFactory;

import app.icons.BaseConfig;

import graphics.BadgeUtils;

/**
 * Questa classe tenta di creare una icona a partire da un componentName
 *
 * @see IconMakerNormalizer
 */
public abstract class IconMakerDefault extends BadgeUtils implements IconFactory {

    private int backgroundColor = 0xffff0000;
    int textColor = 0xffffffff;
    int iconSize = 10;
    private Paint backgroundPaint;
    private Paint textPaint;

    /**
     * The paints are built once and reused. The setters below only change their colour and text
     * size.
     */
    public IconMakerDefault() {
        super();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text is half the icon size: the default 10 gives 5.
        textPaint.setTextSize(iconSize * 0.5f);
    }

    /**
     * Modifica il colore di background delle icone
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        // The paint is updated only when the colour actually changes.
        if (color != backgroundColor) {
            backgroundColor = color;
            backgroundPaint.setColor(color);
        }
    }

    /**
     * Imposta la dimensione con cui verranno generate le icone
     *
     * @param size
     */
    public void setSize(int size) {
        if (size != iconSize) {
            iconSize = size;
            textPaint.setTextSize(size * 0.5f);
        }
    }

    public Bitmap getAppIcon(String packageName, String className, int flavor, int requiredSize) {
        // Changes this instance's size and text paint, so later calls keep the last requested
        // size.
        setSize(requiredSize);
        // A size of 48 gives (24, 24).
        Point center = new Point(iconSize / 2, iconSize / 2);
        Rect bounds = new Rect();
        String text = "";
        // The text is empty and the range is 0..0, so the bounds stay empty and heightOffset is 0.
        textPaint.getTextBounds(text, 0, 0, bounds);
        int heightOffset = bounds.height() / 2;

        // ARGB_8888 keeps the area outside the circle transparent.
        Bitmap ret = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(ret);
        // Passing center.x for both coordinates works because the bitmap is square. The radius is
        // 0.45 × size, so 48 gives 21.6, leaving a 2.4-pixel margin on each side.
        canvas.drawCircle(center.x, center.x, iconSize * 0.45f, backgroundPaint);
        canvas.drawText(text, center.x, center.y + heightOffset, textPaint);
        return ret;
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

}
