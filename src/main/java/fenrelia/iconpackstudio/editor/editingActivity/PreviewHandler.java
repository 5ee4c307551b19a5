/*
 * Renders the icon preview on the looper it is given, then posts the bitmap to the UI thread.
 * Message 0 renders at the full icon size. Other messages render at an adaptive size that moves in
 * steps of 4 between the thumb and icon sizes, based on the last measured render time.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PreviewHandler extends Handler {
    final PreviewView view;

    PreviewHandler(PreviewView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        long now = System.currentTimeMillis();
        int requestedSize = 0;

        if (msg.what == 0) {
            requestedSize = PreviewView.iconSizeOf(this.view);
        } else if (now - PreviewView.lastRenderTimeOf(this.view) > 60L) {
            // Non-zero messages are dropped when more than 60 ms have passed since the view's last
            // render time.
            return;
        } else {
            // Shrinks the preview when the last render was slow, grows it when it was fast
            if (this.view.lastRenderMillis > 60) {
                // Example: previewSize 100 after an 80 ms render becomes 96, never below the
                // thumb size.
                this.view.previewSize = Math.max(PreviewView.thumbSizeOf(this.view), this.view.previewSize - 4);
            } else if (this.view.lastRenderMillis < 15) {
                // Example: previewSize 100 after a 10 ms render becomes 104, capped at the icon
                // size. Renders from 15 to 60 ms leave the size unchanged.
                this.view.previewSize = Math.min(PreviewView.iconSizeOf(this.view), this.view.previewSize + 4);
            }
            requestedSize = this.view.previewSize;
        }


        PreviewView.setIconBitmap(this.view, this.view.iconMaker.generateIconForIconizable(99, PreviewView.currentOptionOf(this.view), requestedSize, PreviewView.configOf(this.view)));
        if (msg.what == 1) {
            // Only message 1 measures the render time, so full-size renders from message 0 never
            // change the adaptive size.
            this.view.lastRenderMillis = (int)(System.currentTimeMillis() - now);
        }

        int duration = this.view.lastRenderMillis;
        Object context = this.view.getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                PreviewView previewView = PreviewHandler.this.view;
                previewView.setImageBitmap(PreviewView.iconBitmapOf(previewView));
            }
        });
    }
}
