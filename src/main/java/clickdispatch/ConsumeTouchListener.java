package clickdispatch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a slider inside a scrolling parent: while a finger is down the parents may not
 * take over the gesture, and every event goes straight to the view's own onTouchEvent and is
 * consumed. kind names the view it serves (0: the hue bar of HueBarWithIconAndSideButton).
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    private final int kind;

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        view.onTouchEvent(event);
        return true;
    }
}
