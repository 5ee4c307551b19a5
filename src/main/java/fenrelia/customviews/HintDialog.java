/*
 * Shows a dismissible hint bubble with a small arrow, drawn behind the child layout inflated from
 * hint_content. show records the anchor and a preference key, fades the bubble in and rebuilds its
 * outline. dismiss fades it out, hides it and stores true under that key, after which show with
 * the same key does nothing. updatePath traces a rounded-rectangle outline with the arrow on the
 * top or bottom edge. It runs again on every size change, and onDraw fills and strokes the
 * resulting path.
 */
package fenrelia.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher;

import fenrelia.iconpackstudio.revanced.R;

import app.launcher.PrefsHelper;

import util.resources.ResourceUtils;

import res.StyleableIds;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HintDialog extends ConstraintLayout {
    /**
     * These dimensions are converted to pixels once, at construction.
     */
    private final float arrowHeight = ResourceUtils.dpToPxFloat(10.0F);
    private final float arrowWidth = ResourceUtils.dpToPxFloat(16.0F);
    private final float cornerRadius = ResourceUtils.dpToPxFloat(8.0F);
    private final float borderWidth = ResourceUtils.dpToPxFloat(1.0F);
    /**
     * Read from the arrowAtBottom styleable attribute; it also decides which side gets padding
     * equal to the arrow height.
     */
    private boolean arrowAtBottom;
    @NotNull
    private final Paint fillPaint;
    @NotNull
    private final Path outlinePath;
    @NotNull
    private final Paint borderPaint;
    @NotNull
    private final View closeButton;
    @NotNull
    private final TextView messageText;
    private boolean showing;
    @Nullable
    private String hintKey;
    @Nullable
    private View anchorView;
    @NotNull
    private final RectF bounds;

    public HintDialog(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintDialog(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlinePath = new Path();
        bounds = new RectF();
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ResourceUtils.resolveThemeAttribute(context, R.attr.colorCard));
        this.fillPaint = fillPaint;
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        int surfaceBorderColor = ResourceUtils.resolveThemeAttribute(context, R.attr.colorSurfaceBorder);
        int surfaceColor = ResourceUtils.resolveThemeAttribute(context, R.attr.colorSurface);
        borderPaint.setColor(androidx.core.graphics.ColorUtils.compositeColors(surfaceBorderColor, surfaceColor));
        this.borderPaint = borderPaint;
        inflate(context, R.layout.hint_content, this);
        // A ViewGroup skips onDraw by default, and the bubble is painted in onDraw, so drawing
        // must be switched on.
        setWillNotDraw(false);
        View closeButtonView = findViewById(R.id.hintCloseButton);
        this.closeButton = closeButtonView;
        View messageTextView = findViewById(R.id.messageText);
        this.messageText = (TextView) messageTextView;
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, StyleableIds.HintDialog, defStyleAttr, 0);
        // Without the attribute, the arrow is on top.
        this.arrowAtBottom = attrsArray.getBoolean(R.styleable.HintDialog_arrowAtBottom, this.arrowAtBottom);
        attrsArray.recycle();
        // Pads the side that holds the arrow by its height, so the children stay inside the
        // rectangular body.
        if (!this.arrowAtBottom) {
            this.setPadding(0, (int)arrowHeight, 0, 0);
        } else {
            this.setPadding(0, 0, 0, (int)arrowHeight);
        }

    }

    /**
     * With no anchor yet, the path keeps its current contents and only a redraw is requested.
     */
    private void updatePath() {
        if (anchorView != null) {
            float anchorWidth = anchorView.getWidth();
            // Subtracting the border width keeps the half-stroke on each side inside the view; h
            // also leaves arrowHeight free for the arrow on either edge.
            float w = getWidth() - borderWidth;
            float h = getHeight() - borderWidth - arrowHeight;
            // The arrow sits half the anchor's width in from the right edge, which is the anchor's
            // center when both share a right edge. Width 200, border 2 and anchor 48 give w = 198
            // and an arrow center at 174.
            float arrowHCenter = w - anchorWidth / 2;
            outlinePath.reset();
            // Starts at the end of the top-left corner, then goes down the left side, along the
            // bottom, up the right side and back along the top. Each corner is a quadratic curve
            // with its control point at the true corner.
            outlinePath.moveTo(cornerRadius, 0);
            outlinePath.quadTo(0, 0, 0, cornerRadius);
            outlinePath.lineTo(0, h - cornerRadius);
            outlinePath.quadTo(0, h, cornerRadius, h);
            if (arrowAtBottom) {
                // Bottom arrow: its base spans arrowWidth along the bottom edge and its tip points
                // arrowHeight below it.
                outlinePath.lineTo(arrowHCenter - arrowWidth / 2, h);
                outlinePath.lineTo(arrowHCenter, h + arrowHeight);
                outlinePath.lineTo(arrowHCenter + arrowWidth / 2, h);
            }
            outlinePath.lineTo(w - cornerRadius, h);
            outlinePath.quadTo(w, h, w, h - cornerRadius);
            outlinePath.lineTo(w, cornerRadius);
            outlinePath.quadTo(w, 0, w - cornerRadius, 0);
            if (!arrowAtBottom) {
                // The top arrow is traced right to left because the top edge is walked that way;
                // its tip sits at -arrowHeight, above the body.
                outlinePath.lineTo(arrowHCenter + arrowWidth / 2, 0);
                outlinePath.lineTo(arrowHCenter, -arrowHeight);
                outlinePath.lineTo(arrowHCenter - arrowWidth / 2, 0);
            }
            outlinePath.lineTo(cornerRadius, 0);
            // Shifts the whole path by half the border, plus arrowHeight when the arrow is on top,
            // so the tip lands at y = borderWidth / 2 inside the view.
            outlinePath.offset(borderWidth / 2, borderWidth / 2 + (arrowAtBottom ? 0 : arrowHeight));
        }
        invalidate();
    }

    @Override
    protected final void onDraw(@NotNull Canvas canvas) {
        // super.onDraw runs first, and the children are dispatched after onDraw, so the bubble
        // stays behind them.
        super.onDraw(canvas);
        canvas.drawPath(outlinePath, fillPaint);
        canvas.drawPath(outlinePath, borderPaint);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, getPaddingTop(), getWidth(), getHeight());
        // Rebuilds the outline for the new size.
        updatePath();
    }

    public final void dismiss() {
        // Does nothing unless a hint is showing, so repeated calls write the preference only once.
        if (showing) {
            showing = false;
            Animation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(300L);
            this.startAnimation(animation);
            Context context = getContext();
            String key = hintKey;
            // show sets hintKey whenever showing becomes true, so it is present here.
            Objects.requireNonNull(key);
            // Storing true makes later show calls with this key return without displaying
            // anything.
            PrefsHelper.writeBooleanPref(context, key, Boolean.TRUE);
            setVisibility(View.GONE);
        }
    }

    public final void show(@NotNull final View anchor, @NotNull String message, @NotNull String key) {
        // Skips when this key was already dismissed or a hint is showing right now.
        if (!PrefsHelper.readBooleanPref(getContext(), key) && !showing) {
            anchorView = anchor;
            hintKey = key;
            showing = true;
            setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            // The fade-in waits one second, then runs for 300 ms.
            animation.setStartOffset(1000L);
            animation.setDuration(300L);
            startAnimation(animation);
            messageText.setText(message);
            // The close button's click is routed through a PrimaryClickDispatcher built with this
            // view.
            closeButton.setOnClickListener(new PrimaryClickDispatcher(this, 1));
            // Rebuilds the outline for the new anchor, because the arrow position depends on the
            // anchor's width.
            updatePath();
        }
    }
}
