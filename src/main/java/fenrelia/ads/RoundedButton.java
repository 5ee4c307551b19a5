/*
 * A TextView drawn on a solid rounded-rectangle background whose color, shadow, optional extra
 * drawable and press animation come from XML attributes. Each constructor reads its attributes
 * into fields and then calls updateBackground, which builds the shape and applies elevation.
 * onDraw paints the extra drawable under the text, and setPressed scales the view while it is
 * held.
 */
package fenrelia.ads;

import fenrelia.iconpackstudio.revanced.R;
import res.StyleableIds;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class RoundedButton extends TextView {

    Drawable background;

    Boolean shadowEnabled;

    int backgroundColor;

    /**
     * Field initialisers run after the TextView super constructor, so getResources is available
     * here; 24dp at density 2.0 gives a 48px radius.
     */
    float cornerRadius = 24 * getResources().getDisplayMetrics().density;

    int animDuration = 50;

    float pressedScale = 0.95f;

    Boolean animateOnPress;

    float density = getResources().getDisplayMetrics().density;



    /**
     * Only this constructor reads the extraDrawable and animatePress attributes; elevation
     * defaults to on when its attribute is absent.
     */
    public RoundedButton(Context context, AttributeSet attr) {
        super(context, attr);

        // A missing color gives 0, which is fully transparent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attr, StyleableIds.RoundedButton, 0, 0);
        try {
            backgroundColor = a.getColor(R.styleable.RoundedButton_buttonBackgroundColor, 0);
            background = a.getDrawable(R.styleable.RoundedButton_extraDrawable);
            shadowEnabled = a.getBoolean(R.styleable.RoundedButton_elevated, true);
            animateOnPress = a.getBoolean(R.styleable.RoundedButton_animatePress, false);
        } finally {
            a.recycle();
        }
        updateBackground();
    }

    public RoundedButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attr, StyleableIds.RoundedButton, 0, 0);
        try {
            backgroundColor = a.getColor(R.styleable.RoundedButton_buttonBackgroundColor, 0);
            shadowEnabled = a.getBoolean(R.styleable.RoundedButton_elevated, true);
        } finally {
            a.recycle();
        }
        updateBackground();
    }

    final void updateBackground() {
        Drawable d;
        int color = backgroundColor;

        // Eight values, an x and y radius for each of the four corners, all equal; the null inner
        // arguments make the shape a solid fill rather than a ring.
        RoundRectShape shape = new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        d = new InsetDrawable(shapeDrawable, 0, 0, 0, 0);

        setBackgroundDrawable(d);

        // The outline provider takes its shape from the rounded background, so the shadow follows
        // the corners; 4dp at density 3 gives 12px of elevation.
        if(shadowEnabled) {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            this.setElevation(4 * density);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The extra drawable fills the area inside the padding and is drawn before super.onDraw,
        // so the text sits on top of it.
        if(background != null) {
            background.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            background.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override public final void setPressed(boolean pressed) {
        // the three-argument constructor leaves animateOnPress unset
        if(Boolean.TRUE.equals(animateOnPress)) {
            // Press shrinks to 0.95 in 50ms; release waits 50ms and then grows back to full size
            // over 150ms, so a quick tap still shows the shrink before the return.
            if (pressed) {
                animate().scaleY(pressedScale).scaleX(pressedScale).setDuration(animDuration)
                        .setInterpolator(new DecelerateInterpolator()).start();
            } else {
                postDelayed(new Runnable() {
                    @Override public final void run() {
                        animate().scaleY(1f).scaleX(1f).setDuration(animDuration * 3)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    }
                }, animDuration);
            }
        }
        // The parent call runs whether or not the animation is enabled, so pressed-state drawables
        // still update.
        super.setPressed(pressed);
    }
}
