/*
 * TypefaceSpan subclass built with a null family name; applyStyle reads the paint's current
 * typeface style, and both the draw and measure callbacks end by throwing.
 */
package fenrelia.library;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    // Reads the current style, then always throws a NullPointerException
    private static void applyStyle(Paint paint) {
        Typeface typeface = paint.getTypeface();
        if (typeface != null) {
            typeface.getStyle();
        }
        throw null;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        applyStyle(paint);
        throw null;
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyStyle(paint);
        throw null;
    }

    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected CustomTypefaceSpan() {
        super((String) null);
    }
}
