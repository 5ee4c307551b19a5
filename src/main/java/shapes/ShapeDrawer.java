/*
 * Contract for drawing a shape's outline, or its inset version, onto a canvas with a given paint.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public interface ShapeDrawer {
    void drawOutline(@NotNull Canvas canvas, @NotNull Paint paint);

    void drawInset(@NotNull Canvas canvas, @NotNull Paint paint);
}
