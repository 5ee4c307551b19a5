/*
 * Holds a fill paint that starts red and can be switched to green, and a centered, anti-aliased
 * white text paint of size 256.
 */
package graphics;

import android.graphics.Color;
import android.graphics.Paint;

public final class StatusPaint extends ViewBase {
    private Paint colorPaint;
    private int color = Color.RED;
    int textColor = Color.WHITE;
    private Paint textPaint;

    public StatusPaint() {
        // ViewBase's constructor already ran init before this class's field initializers, while
        // color and textColor were still 0; running it again rebuilds both paints as red and
        // white.
        init();
    }

    @Override // graphics.ViewBase
    protected final void init() {
        this.colorPaint = new Paint();
        this.colorPaint.setColor(this.color);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(512 * 0.5f);
    }

    public final void highlight() {
        // The paint is touched only when the colour actually changes.
        if (Color.GREEN != this.color) {
            this.color = Color.GREEN;
            this.colorPaint.setColor(Color.GREEN);
        }
    }
}
