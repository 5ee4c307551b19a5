/*
 * Text view that shows the app's memory usage in MB and refreshes while attached. Attaching
 * triggers an update, each update reposts refreshTask after refreshIntervalMs (10 s), and
 * detaching removes the pending task, ending the loop.
 */
package fenrelia.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import util.resources.ResourceUtils;

/**
 * View that displays the memory usage
 */

public class RamMonitor extends AppCompatTextView {
    private int refreshIntervalMs = 10000;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            refreshFromTask(RamMonitor.this);
        }
    };


    /**
     * Static bridge so the anonymous Runnable can reach the private updater.
     */
    static void refreshFromTask(RamMonitor monitor) {
        monitor.updateMemoryText();
    }

    @SuppressLint("SetTextI18n")
    private void updateMemoryText() {
        setText(ResourceUtils.getAppMemoryUsage(getContext()) + " MB");
        // Reposting on every run is what makes the refresh repeat.
        postDelayed(refreshTask, refreshIntervalMs);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Updates at once, so the text appears without waiting a full interval.
        updateMemoryText();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending task stops the self-reposting loop; otherwise the view would keep
        // updating after it leaves the window.
        getHandler().removeCallbacks(refreshTask);
    }

    public RamMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RamMonitor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
