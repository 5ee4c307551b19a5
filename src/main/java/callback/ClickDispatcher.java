package callback;

import android.view.View;

/**
 * A click listener that hands each click on to its callback with the source id it was made with,
 * so one binding can tell its clickable views apart.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public interface Callback {
        void onClick(int sourceId);
    }

    private final Callback mListener;
    private final int mSourceId;

    public ClickDispatcher(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(mSourceId);
    }
}
