/*
 * Image view that shows one icon of the current pack config for a chosen sample, rendered either
 * directly or through a background HandlerThread. setup stores the config and listener, renders
 * once, installs a long-click share action and starts the render thread. After that, renderIcon
 * and requestRender post messages 0 and 1 to a PreviewHandler on that thread. The thread is quit
 * on detach and restarted on reattach once setup has run. cycleOption and setOption change the
 * sample drawn, and static accessors give package classes the private sizes, config, bitmap and
 * timing.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import app.iconpack.editorglue.ConfigChangeListener;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.IconMaker;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import app.icons.AppIconizable;
import app.icons.Iconizable;
import app.icons.TypedIconizable;

import java.io.File;
import java.io.FileOutputStream;

public class PreviewView extends AppCompatImageView {
    final IconMaker iconMaker;
    private final int iconSize;
    private final int thumbSize;
    /**
     * Four fixed samples cycled in order: this app's HomeActivity entry, a second fixed app entry,
     * and two typed entries with types 1 and 3.
     */
    private final Iconizable[] previewOptions;
    private int currentIndex;
    private Iconizable currentOption;
    private IconPackConfig config;
    private Bitmap iconBitmap;
    int previewSize;
    int lastRenderMillis;
    HandlerThread renderThread;
    private Handler renderHandler;
    private ConfigChangeListener changeListener;
    /**
     * Set by requestRender to the time of the latest request, in milliseconds.
     */
    private long lastRenderTime;


    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconMaker = IconMaker.getInstance(AppContext.getInstance());
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Sizes are in density-independent pixels; at density 2.0 the icon is 256, the thumbnail
        // 96 and the preview 192 pixels.
        iconSize = (int) (metrics.density * 128.0F);
        thumbSize = (int) (metrics.density * 48.0F);
        previewSize = (int) (metrics.density * 96.0F);

        previewOptions = new Iconizable[]{
                new AppIconizable(getContext().getPackageName(), -1, HomeActivity.class.getName()),
                new AppIconizable("com.android.vending", -1, "com.android.vending.AssetBrowserActivity"),
                new TypedIconizable(1),
                new TypedIconizable(3)};
        currentOption = previewOptions[0];
        currentIndex = 0;
        lastRenderMillis = 1;
    }

    // Static accessors for the private state
    static int iconSizeOf(PreviewView view) {
        return view.iconSize;
    }

    static int thumbSizeOf(PreviewView view) {
        return view.thumbSize;
    }

    static Iconizable currentOptionOf(PreviewView view) {
        return view.currentOption;
    }

    static IconPackConfig configOf(PreviewView view) {
        return view.config;
    }

    static long lastRenderTimeOf(PreviewView view) {
        return view.lastRenderTime;
    }

    static Bitmap iconBitmapOf(PreviewView view) {
        return view.iconBitmap;
    }

    static void setIconBitmap(PreviewView view, Bitmap bitmap) {
        view.iconBitmap = bitmap;
    }


    /**
     * Change the icon drawn in this preview
     */
    public final void cycleOption() {
        // Wraps with modulo the sample count; with four samples, index 3 moves back to 0.
        currentIndex = (currentIndex + 1) % previewOptions.length;
        currentOption = previewOptions[currentIndex];
        renderIcon();
        // changeListener is null until setup has run, so this must not be called before setup.
        changeListener.onConfigChanged();
    }

    /**
     * config and changeListener are stored before the first render. The render thread is created
     * only at the end, so this first renderIcon runs synchronously on the caller's thread.
     */
    public final void setup(final IconPackConfig config, final ConfigChangeListener changeListener) {
        this.changeListener = changeListener;
        this.config = config;
        renderIcon();
        // A long press renders the current sample at iconSize, writes it as a PNG to the cache
        // directory and shares it through an ACTION_SEND intent.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                try {

                    int iconSize = PreviewView.this.iconSize;
                    Bitmap bmp = iconMaker.generateIconForIconizable(0, PreviewView.this.currentOption, iconSize,
                            PreviewView.this.config);
                    // Math.random times Integer.MAX_VALUE gives a name suffix from 0 up to
                    // MAX_VALUE - 1; a draw of 0.5 gives icon1073741823.png.
                    int x = (int) (Math.random() * Integer.MAX_VALUE);
                    File file = new File(getContext().getCacheDir(), "icon" + x + ".png");


                    // Any existing file with that name is removed before writing.
                    file.delete();


                    FileOutputStream fos = new FileOutputStream(file);
                    // The finally block closes the stream even if compression or flushing throws.
                    try {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // Readable by everyone, not only the owner; the receiving app opens it through
                    // the app's FileProvider with a read grant.
                    file.setReadable(true, false);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets startActivity work when the view's context is not an activity.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority is the package name plus ".provider", which must match the
                    // FileProvider declared for the app, or getUriForFile throws.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_TEXT, config.getTitle() + " - created with Icon Pack Studio http://short.example/ips");
                    share.setType("image/png");
                    getContext().startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "l'export non va", Toast.LENGTH_SHORT).show();
                    e.fillInStackTrace();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // A repeated setup quits the previous render thread before starting a new one.
        if (renderThread != null) {
            renderThread.quit();
        }
        startRenderThread();
    }

    private void startRenderThread() {
        renderThread = new HandlerThread("PreviewThread");
        renderThread.start();
        // The handler is bound to the new thread's looper, so its messages run off the UI thread.
        renderHandler = new PreviewHandler(this, renderThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null renderHandler means setup has run, and a null thread means a detach quit it,
        // so the thread is started again.
        if (renderThread == null && renderHandler != null) {
            startRenderThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderThread != null) {
            renderThread.quit();
            // Clearing the field is what lets onAttachedToWindow tell that a restart is needed.
            renderThread = null;
        }
    }

    /**
     * Asks the render thread to refresh the preview
     */
    public final void requestRender() {
        if (renderHandler != null) {
            // Records the request time before posting, so it reflects requests, not finished
            // renders.
            lastRenderTime = System.currentTimeMillis();
            renderHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Renders the icon on the render thread once it runs, otherwise right away
     */
    public final void renderIcon() {
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(0);
        } else {
            // Without a handler, before setup finishes, the render runs on the calling thread and
            // the result is shown at once.
            iconBitmap = iconMaker.generateIconForIconizable(99, currentOption, iconSize, config);
            setImageBitmap(iconBitmap);
        }
    }

    public final void setOption(Iconizable option) {
        currentOption = option;
        renderIcon();
    }

    public final Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public final Iconizable getCurrentOption() {
        return currentOption;
    }
}
