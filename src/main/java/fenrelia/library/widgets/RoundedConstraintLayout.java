/*
 * A ConstraintLayout whose content is clipped to a rounded rectangle. The corner radius is read
 * once from the layout attributes during construction. On each attach to a window an outline
 * provider is installed that shapes the full view rectangle with that radius, and clipping to the
 * outline is turned on. Clipping therefore only starts after the view is attached.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RoundedConstraintLayout extends ConstraintLayout {
    private float cornerRadius;

    @Override
    protected final void dispatchDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.dispatchDraw(canvas);
    }

    @Override
    public final void draw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
    }

    public RoundedConstraintLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        new Rect();
        new RectF();
        new Path();
        // Runs after the superclass constructor so getContext is available; 0 means no default
        // style attribute is applied.
        this.loadAttributes(attrs, 0);
    }

    public RoundedConstraintLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        new Rect();
        new RectF();
        new Path();
        this.loadAttributes(attrs, defStyleAttr);
    }

    private final void loadAttributes(AttributeSet attrs, int defStyle) {
        // Without the radius attribute the radius is 0 and the outline is a plain rectangle.
        TypedArray aArray = this.getContext().obtainStyledAttributes(attrs, StyleableIds.RoundedConstraintLayout, defStyle, 0);

        Intrinsics.checkNotNullExpressionValue(aArray, "context.obtainStyledAttr…raintLayout, defStyle, 0)");
        // getDimension returns pixels, already scaled for the display density.
        this.cornerRadius = aArray.getDimension(R.styleable.RoundedConstraintLayout_radius, 0.0F);
        // The TypedArray must be returned once read; cornerRadius has its value by now and is not
        // changed afterwards.
        aArray.recycle();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new provider replaces the previous one on every attach.
        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public final void getOutline(@NotNull View view, @NotNull Outline outline) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                // Reads the radius on each outline query and covers the whole view, so all four
                // corners are rounded and the outline follows the view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getCornerRadius());
            }
        };
        this.setClipToOutline(true);
        this.setOutlineProvider(outlineProvider);
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }
}
