/*
 * A thin view that draws one horizontal line in mainColor600 across its full width at its vertical
 * middle.
 */
package fenrelia.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JoinableButtonConnector extends View {
    @NotNull
    private Paint linePaint;

    public JoinableButtonConnector(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoinableButtonConnector(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes sure onDraw is called for this view.
        this.setWillNotDraw(false);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(ContextCompat.getColor(context, R.color.mainColor600));
        // The stroke is 2 dp truncated to whole pixels; at density 2.75 that is (int) 5.5 = 5 px.
        this.linePaint.setStrokeWidth((float)((int)(2.0F * Resources.getSystem().getDisplayMetrics().density)));
    }

    @Override
    protected final void onDraw(@NotNull Canvas canvas) {
        // The height is halved in integer math, so an odd height such as 7 puts the line at y = 3.
        canvas.drawLine(0.0F, (float)(this.getHeight() / 2), (float)this.getWidth(), (float)(this.getHeight() / 2), this.linePaint);
    }
}
