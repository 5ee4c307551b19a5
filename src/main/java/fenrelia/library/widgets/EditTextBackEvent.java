/*
 * Edit text that intercepts the back key before the input method handles it. On key release it
 * posts a caller-set action and, while consumeBackKey is true, reports the key as consumed.
 */
package fenrelia.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import callbacks.OnBackPressedRunnable;

public class EditTextBackEvent extends AppCompatEditText {

    private Runnable backAction;
    /**
     * Starts true; while true, back-key releases are swallowed here.
     */
    private boolean consumeBackKey = true;

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setBackAction(OnBackPressedRunnable runnable) {
        backAction = runnable;
    }

    @Override
    public final boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        // Normal dispatch runs first; its result is returned for every key other than a back
        // release.
        boolean result = super.dispatchKeyEvent(event);

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (backAction != null) {
                // post defers the action to a later turn of the UI thread, after this key event
                // has finished.
                post(backAction);
            }
            if (consumeBackKey) {
                return true;
            }
        }

        return result;
    }
}
