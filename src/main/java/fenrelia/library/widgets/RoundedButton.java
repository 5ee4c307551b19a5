/*
 * Text view drawn as a filled rounded rectangle in buttonBackgroundColor, optionally elevated with
 * a shadow outline. It can draw an extra drawable under its text and can shrink while pressed.
 * Both constructors set defaults, read four attributes and then call applyBackground, so the two
 * must stay in sync.
 */
package fenrelia.library.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import fenrelia.iconpackstudio.revanced.R;

import res.StyleableIds;

import util.resources.ResourceUtils;

public class RoundedButton extends AppCompatTextView {

    /**
     * Milliseconds for the press animation; the release animation runs three times as long.
     */
    int animDuration;
    /**
     * Scale factor applied on both axes while pressed.
     */
    float pressedScale;
    int backgroundColor;
    /**
     * Corner radius in pixels, 24dp.
     */
    int cornerRadius;
    /**
     * Optional drawable painted inside the padding, beneath the text.
     */
    Drawable extraDrawable;
    Boolean elevated;
    /**
     * Read from attributes in each constructor and unboxed in setPressed; defaults to false.
     */
    Boolean animatePress;
    final void applyBackground() {
        // Create the drawable
        int bg_color = backgroundColor;

        // create a new RoundRectShape using the corner radius for every corner
        RoundRectShape rr = new RoundRectShape(new float[]{
                cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,
        }, null, null);

        // Create the ShapeDrawable
        ShapeDrawable sd = new ShapeDrawable(rr);

        // Specify the background color
        sd.getPaint().setColor(bg_color);

        sd.getPaint().setStyle(Paint.Style.FILL);
        // Finally, set the drawable object as TextView background
        this.setBackgroundDrawable(new InsetDrawable(sd, 0, 0, 0, 0));

        // elevated defaults to true. The BACKGROUND outline provider takes its outline from the
        // rounded background, so the 4dp shadow follows the corners.
        if (elevated) {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setElevation(ResourceUtils.dpToPxFloat(4));
        }
    }

    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        ResourceUtils.dpToPx(8);
        ResourceUtils.dpToPx(8);
        cornerRadius = ResourceUtils.dpToPx(24);
        animDuration = 50;
        pressedScale = 0.95f;

        // No default style attribute or resource, so only the layout and theme supply values.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.RoundedButton, 0, 0);

        // try/finally recycles the TypedArray even if reading an attribute throws.
        try {
            // Without the attribute the fill color is 0, which is fully transparent.
            backgroundColor = a.getColor(R.styleable.RoundedButton_buttonBackgroundColor, 0);
            extraDrawable = a.getDrawable(R.styleable.RoundedButton_extraDrawable);
            elevated = a.getBoolean(R.styleable.RoundedButton_elevated, true);
            animatePress = a.getBoolean(R.styleable.RoundedButton_animatePress, false);
        } finally {
            a.recycle();
        }

        applyBackground();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (extraDrawable != null) {
            // Bounds are set on every draw so the drawable tracks size and padding changes.
            extraDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            extraDrawable.draw(canvas);
        }

        // The text is drawn after the extra drawable, so it appears on top.
        super.onDraw(canvas);
    }

    public RoundedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ResourceUtils.dpToPx(8);
        ResourceUtils.dpToPx(8);
        cornerRadius = ResourceUtils.dpToPx(24);
        animDuration = 50;
        pressedScale = 0.95f;

        // Same attribute reading as the two-argument constructor.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.RoundedButton, 0, 0);
        try {
            backgroundColor = a.getColor(R.styleable.RoundedButton_buttonBackgroundColor, 0);
            extraDrawable = a.getDrawable(R.styleable.RoundedButton_extraDrawable);
            elevated = a.getBoolean(R.styleable.RoundedButton_elevated, true);
            animatePress = a.getBoolean(R.styleable.RoundedButton_animatePress, false);
        } finally {
            a.recycle();
        }

        applyBackground();

    }

    @TargetApi(11)
    @Override
    public void setPressed (boolean pressed) {
        // Press shrinks to 0.95 over 50 ms. Release waits animDuration, letting the shrink finish,
        // then scales back to 1 over 150 ms. Both use a decelerating curve.
        if (animatePress) {
            if(pressed) {
                animate().scaleY(pressedScale).scaleX(pressedScale).setDuration(animDuration).setInterpolator(new DecelerateInterpolator()).start();
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animate().scaleY(1f).scaleX(1f).setDuration(animDuration * 3).setInterpolator(new DecelerateInterpolator()).start();
                    }
                }, animDuration);
            }
        }
        // The pressed state is always forwarded, whether or not the animation runs.
        super.setPressed(pressed);
    }

}
