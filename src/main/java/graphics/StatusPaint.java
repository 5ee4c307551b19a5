package graphics;

import android.graphics.Paint;

public final class StatusPaint extends ViewBase {
    private Paint colorPaint;
    /**
     * Opaque red and opaque white as ARGB ints.
     */
    private int color = -65536;
    int textColor = -1;
    private Paint textPaint;

    public StatusPaint() {
        // Second init is needed: the call from ViewBase ran while color and textColor were still
        // 0.
        init();
    }

    @Override // graphics.ViewBase
    protected final void init() {
        this.colorPaint = new Paint();
        this.colorPaint.setColor(this.color);
        this.textPaint = new Paint(1);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(512 * 0.5f);
    }

    public final void highlight() {
        // Opaque green. The paint is touched only when the colour actually changes.
        if (-16711936 != this.color) {
            this.color = -16711936;
            this.colorPaint.setColor(-16711936);
        }
    }
}
