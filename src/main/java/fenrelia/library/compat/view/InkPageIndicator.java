/*
 * Draws one dot per ViewPager page and moves a solid white dot between them when a page is
 * selected. setViewPager registers the view as the pager's listener and reads the page count and
 * the current page. onPageSelected records a slide from where the dot is drawn now to the new
 * page's centre in an AnimationTarget and runs a 250 ms ValueAnimator. The animator's listeners
 * receive the indicator, and the static helpers give access to its fraction, target and done flag.
 * While animationDone is false, onDraw puts a bar of ink under the moving dot, reaching back to
 * the slide's start.
 */
package fenrelia.library.compat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of page dots for a ViewPager. On a page change the selected dot slides to its new place,
 * trailing ink behind it from the dot it left until the slide ends.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final long ANIMATION_DURATION = 250L;

    /**
     * A 4 dp radius and an 8 dp gap, converted with the system display density rather than the
     * view's own resources.
     */
    private final float dotRadius = 4 * Resources.getSystem().getDisplayMetrics().density;
    private final float gap = 8 * Resources.getSystem().getDisplayMetrics().density;
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF inkRect = new RectF();

    private ViewPager viewPager;
    private int pageCount;
    private int currentPage;
    /**
     * -1 means no animated position, and the dot is then drawn at the current page's centre;
     * otherwise this is an x in view pixels.
     */
    private float selectedDotX = -1f;
    private float animatedFraction;
    /**
     * Starts true, so no ink is drawn until a slide runs; setAnimationDone changes it.
     */
    private boolean animationDone = true;
    private AnimationTarget animationTarget;
    private ValueAnimator moveAnimation;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InkPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unselected dots and the ink are white at alpha 0x66, about 40 %.
        unselectedPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter there are zero pages: onMeasure then sizes the view from padding alone,
        // and onDraw draws nothing.
        pageCount = adapter != null ? adapter.getCount() : 0;
        currentPage = viewPager.getCurrentItem();
        // Drops any leftover animated position, so the dot jumps to the new pager's current page.
        selectedDotX = -1f;
        // The width depends on pageCount, so a new layout pass is needed, not only a redraw.
        requestLayout();
        invalidate();
    }

    /** The slide of the selected dot, from one dot position to another. */
    final class AnimationTarget {
        private final float fromX;
        private final float toX;

        AnimationTarget(float fromX, float toX) {
            this.fromX = fromX;
            this.toX = toX;
        }

        void setFraction(float fraction) {
            // Linear interpolation: fromX 20 and toX 60 at fraction 0.25 give 20 + 40 × 0.25 = 30.
            selectedDotX = fromX + (toX - fromX) * fraction;
        }
    }

    static void resetAfterAnimation(InkPageIndicator indicator) {
        indicator.animatedFraction = 0f;
        // Puts the dot exactly on the current page's centre once the slide is over.
        indicator.selectedDotX = indicator.dotCenterX(indicator.currentPage);
    }

    static void refreshAfterAnimation(InkPageIndicator indicator) {
        indicator.invalidate();
    }

    static void setAnimatedFraction(InkPageIndicator indicator, Float fraction) {
        indicator.animatedFraction = fraction;
    }

    static float getAnimatedFraction(InkPageIndicator indicator) {
        return indicator.animatedFraction;
    }

    static AnimationTarget getAnimationTarget(InkPageIndicator indicator) {
        return indicator.animationTarget;
    }

    static void setAnimationDone(InkPageIndicator indicator, boolean done) {
        indicator.animationDone = done;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // The count is read again on each selection, since the adapter may have changed after
            // setViewPager.
            pageCount = viewPager.getAdapter().getCount();
        }
        // The slide starts where the dot is drawn now, so a second page change in the middle of a
        // slide goes on from its interpolated x instead of jumping.
        float fromX = selectedDotX >= 0 ? selectedDotX : dotCenterX(currentPage);
        currentPage = position;
        if (moveAnimation != null) {
            // The running slide is cancelled before the new target replaces the old one.
            moveAnimation.cancel();
        }
        animationTarget = new AnimationTarget(fromX, dotCenterX(position));
        moveAnimation = ValueAnimator.ofFloat(0f, 1f);
        moveAnimation.setDuration(ANIMATION_DURATION);
        moveAnimation.addUpdateListener(new InkPageIndicatorUpdateListener(this));
        moveAnimation.addListener(new InkPageIndicatorVisibilityListener(this));
        moveAnimation.addListener(new InkPageIndicatorEndListener(this));
        moveAnimation.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float dotCenterX(int page) {
        // At density 2 the radius is 8 and the gap 16, so with no padding page 2 is centred at 8 +
        // 2 × (16 + 16) = 72 px.
        return getPaddingLeft() + dotRadius + page * (2 * dotRadius + gap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, three pages need 3 × 16 + 2 × 16 = 80 px plus the side padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * gap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * dotRadius);
        // resolveSize fits the wanted size to the parent's measure specs.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        float centerY = getPaddingTop() + dotRadius;
        for (int page = 0; page < pageCount; page++) {
            canvas.drawCircle(dotCenterX(page), centerY, dotRadius, unselectedPaint);
        }
        float x = selectedDotX >= 0 ? selectedDotX : dotCenterX(currentPage);
        if (!animationDone && animationTarget != null) {
            // The ink joins the dot that was left to where the selected dot is now.
            float start = Math.min(animationTarget.fromX, x);
            float end = Math.max(animationTarget.fromX, x);
            // The bar reaches one radius past both centres, so its round ends line up with the two
            // dots' outlines.
            inkRect.set(start - dotRadius, centerY - dotRadius, end + dotRadius, centerY + dotRadius);
            canvas.drawRoundRect(inkRect, dotRadius, dotRadius, unselectedPaint);
        }
        // The selected dot is drawn last, on top of the ink and of the unselected dot beneath it.
        canvas.drawCircle(x, centerY, dotRadius, selectedPaint);
    }
}
