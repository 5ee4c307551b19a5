/*
 * Shows the current colour as a filled circle with a 1 dp theme-coloured border and a centred edit
 * icon. setCurrentColor stores the fill, resolves the border colour from the view's theme, picks
 * an icon tint that contrasts with the fill, then asks for a redraw. Until it is first called, the
 * border is white and the fill keeps Paint's default black. onDraw lays out the two circles and
 * the icon again on every pass.
 */
package fenrelia.colorPicker.mixed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import util.resources.ResourceUtils;

public final class CurrentColorView extends View {
    private final float borderWidth;
    @NotNull
    private final Paint fillPaint;
    @NotNull
    private final Drawable icon;
    @NotNull
    private final Paint borderPaint;


    public CurrentColorView(@NotNull Context ctx, @Nullable AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public CurrentColorView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderWidth = ResourceUtils.dpToPxFloat(1.0F);
        this.fillPaint.setFilterBitmap(true);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(borderWidth);
        // The icon is loaded through the application-wide context from AppContext, not the view's
        // own; requireNonNull throws NullPointerException if the lookup yields null.
        Context appContext = AppContext.getInstance();
        Resources resources = appContext.getResources();
        int resId = R.drawable.ic_mode_edit_white_24dp;
        Drawable drawable = resources.getDrawable(resId);
        Objects.requireNonNull(drawable);
        this.icon = drawable;
    }

    public final void setCurrentColor(int currentColor) {
        this.fillPaint.setColor(currentColor);
        // On fills with luminance above 0.7 the icon is tinted smoke500 instead of white so it
        // stays visible.
        int iconTint = ColorUtils.calculateLuminance(currentColor) > 0.7F ? ContextCompat.getColor(this.getContext(), R.color.smoke500) : Color.WHITE;
        Context context = this.getContext();
        int attr = R.attr.colorSurfaceBorder;
        // Resolved on every call, so the border follows the theme of the view's context.
        int borderColor = ResourceUtils.resolveThemeAttribute(context, attr);
        this.borderPaint.setColor(borderColor);
        // SRC_ATOP paints the tint only over the icon's opaque pixels, which keeps its shape.
        this.icon.setColorFilter(new PorterDuffColorFilter(iconTint, PorterDuff.Mode.SRC_ATOP));
        this.invalidate();
    }

    @Override
    protected final void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        // Width 40 px, no padding and a 2 px border give a fill radius of 18 and a border at 19
        // spanning 18 to 20.
        float fillRadius = ((float) (this.getWidth() - this.getPaddingStart() - this.getPaddingEnd()) / 2.0F) - this.borderWidth;
        canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, fillRadius, this.fillPaint);
        float borderRadius = ((float) (this.getWidth() - this.getPaddingStart() - this.getPaddingEnd()) / 2.0F) - this.borderWidth / 2;
        canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, borderRadius, this.borderPaint);
        Drawable icon = this.icon;
        // Bounds are computed again on each draw, so the icon stays centred at its intrinsic size
        // after a resize.
        int left = (this.getWidth() - this.icon.getIntrinsicWidth()) / 2;
        int top = (this.getHeight() - this.icon.getIntrinsicHeight()) / 2;
        int right = (this.getWidth() + this.icon.getIntrinsicWidth()) / 2;
        int bottom = (this.getHeight() + this.icon.getIntrinsicHeight()) / 2;
        icon.setBounds(left, top, right, bottom);
        this.icon.draw(canvas);
    }

}
