package util;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that reports the text once typing pauses: each edit cancels the report still
 * pending on the handler and posts a new one.
 */
public abstract class HandlerTextWatcher implements TextWatcher {
    private static final long DELAY_MS = 400;

    private final Handler handler;
    private Runnable pending;

    public HandlerTextWatcher(Handler handler) {
        this.handler = handler;
    }

    /** Called on the handler's thread with the text as it stands after the pause. */
    public abstract void onEditableChanged(Editable editable);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> onEditableChanged(editable);
        handler.postDelayed(pending, DELAY_MS);
    }
}
