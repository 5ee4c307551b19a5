/*
 * Shows the device wallpaper in a zoomable photo view under a ColorPickerFrame and keeps the
 * latest color the frame reports. The lock menu item toggles the frame, while the pick item or Up
 * finishes the activity, returning the color as the int extra "color" with RESULT_OK, or
 * RESULT_CANCELED when none was recorded.
 */
package fenrelia.colorPicker;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.PhotoView;

import fenrelia.iconpackstudio.revanced.R;

public class ImageColorPickerActivity extends AppCompatActivity {
    private PhotoView photoView;
    private ColorPickerFrame colorPicker;

    /**
     * Stays null until the frame reports a color; null makes the activity return RESULT_CANCELED.
     */
    Integer pickedColor = null;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_color_picker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        colorPicker = findViewById(R.id.colorPicker);
        // Registering the listener makes the frame report its current color immediately, so
        // pickedColor is set before onCreate finishes.
        colorPicker.setColorListener(new ColorPickerFrame.OnColorChangedListener() {

            @Override
            public void onColorPicked(int newColor) {
                pickedColor = newColor;
            }
        });

        photoView = findViewById(R.id.photo_view);

        String src = getIntent().getStringExtra("extra_src");
        // A missing extra or the value "wallpaper" loads the current wallpaper drawable into the
        // photo view, which becomes the image the frame samples.
        if (src == null || src.equals("wallpaper")) {
            Drawable d = WallpaperManager.getInstance(this).getDrawable();
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();
            Bitmap bitmap;
            // Non-bitmap wallpapers are rendered at their intrinsic size onto an ARGB_8888 bitmap;
            // in both branches the drawable itself is what the photo view displays.
            if (d instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) d).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            }
            // With bitmap filtering off, zoomed pixels are drawn without smoothing, so each
            // wallpaper pixel keeps its own color on screen.
            d.setFilterBitmap(false);
            photoView.setImageDrawable(d);
        } else {
            Uri.parse(src);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_img_color_picker, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.lock:
                // Toggles from the frame's current state, and chooses one of two icons from the
                // new state before applying that state to the frame.
                boolean locked = !colorPicker.isLocked();

                int drawableResource = locked ? R.drawable.ic_lock_open_white_24dp : R.drawable.ic_lock_outline_white_24dp;
                item.setIcon(androidx.core.content.ContextCompat.getDrawable(this, drawableResource));
                colorPicker.setLocked(locked);

                return true;
            case android.R.id.home:
                // Falls through into the pick branch, so Up also returns the picked colour.
            case R.id.pick:
                Intent data = new Intent();
                if (pickedColor == null) setResult(RESULT_CANCELED);
                else {
                    data.putExtra("color", pickedColor);
                    setResult(RESULT_OK, data);
                }
                finish();
                return true;
        }
        // Unhandled items are also reported as consumed.
        return true;
    }
}
