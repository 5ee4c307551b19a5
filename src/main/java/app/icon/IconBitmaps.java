package app.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import app.drawables.LayeredDrawable;
import androidx.core.graphics.PathParser;
import app.shape.SquircleShape;
import fenrelia.iconpackstudio.revanced.R;

@Deprecated
public final class IconBitmaps {
    public final static int DEFAULT_FLAG = 0;

    /**
     * Shared by every fitDrawable call and guarded by its "canvas" lock. String literals are
     * interned, so all callers lock the same object.
     */
    private static final Rect __src = new Rect();
    private static Canvas canv = new Canvas();

    /** Converts a Drawable to a Bitmap.
     *
     * @param i The icon we're converting
     * @param size The size used for layered icons
     * @return A rasterized Bitmap representing the Drawable i
     */
    public static Bitmap drawableToBitmap(Drawable i, int size) {
        if (i == null)
            return null;

        // Only layered and adaptive icons use size. They are drawn through renderShaped with the
        // square path.
        if (i instanceof LayeredDrawable) {
            return renderShaped(null, size, (LayeredDrawable) i);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && i instanceof AdaptiveIconDrawable) {
            return renderShaped(null, size, new LayeredDrawable((AdaptiveIconDrawable) i));
        }

        if (i instanceof BitmapDrawable) {
            return Bitmap.createBitmap(((BitmapDrawable) i).getBitmap());
        }

        // Only the current state is used, and only when it is bitmap-backed. Other cases fall
        // through to drawing.
        if (i instanceof StateListDrawable) {
            final StateListDrawable aggregate = (StateListDrawable) i;
            final Drawable dynIcon = aggregate.getCurrent();
            if (dynIcon instanceof BitmapDrawable) {
                return Bitmap.createBitmap(((BitmapDrawable) dynIcon).getBitmap());
            }
        }

        // Drawables without an intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // throwing on a non-positive dimension.
        final int w = i.getIntrinsicWidth() <= 0 ? 1 : i.getIntrinsicWidth();
        final int h = i.getIntrinsicHeight() <= 0 ? 1 : i.getIntrinsicHeight();
        final Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas _canv = new Canvas(bmp);

        i.setBounds(0, 0, _canv.getWidth(), _canv.getHeight());
        i.draw(_canv);

        return bmp;
    }


    /** Stretches a drawable to fit a set of dimensions */
    public static Bitmap fitDrawable(int size,final Context ctx, Drawable i) {
        if (i != null) {
            synchronized("canvas")
            {
                // A bitmap without a density is drawn at the density of the current screen
                if (i instanceof PaintDrawable) {
                    final PaintDrawable pI = (PaintDrawable) i;
                    pI.setIntrinsicWidth(size);
                    pI.setIntrinsicHeight(size);
                }
                else if (i instanceof BitmapDrawable)
                {
                    final BitmapDrawable bD = (BitmapDrawable) i;
                    if (bD.getBitmap() != null && bD.getBitmap().getDensity() == 0) {
                        bD.setTargetDensity(ctx.getResources().getDisplayMetrics());
                    }
                }

                final int gotW = i.getIntrinsicWidth();
                final int gotH = i.getIntrinsicHeight();

                // Draws only when size is positive and differs from the intrinsic size in either
                // dimension, or when the current state is not bitmap-backed.
                if(size > 0 && size > 0 && (size != gotW || size != gotH || !(i.getCurrent().getCurrent() instanceof BitmapDrawable))) // stop us from resizing to same size
                {
                    // Fits the longer side to size and keeps the ratio: 100 x 50 at size 48 gives
                    // aspect 2, so a 48 x 24 image is drawn at y offset 12.
                    final float aspectRatio = (float)gotW / (float)gotH;  // source aspect ratio
                    int scX, scY;

                    if(gotW > gotH) { // source aspect ratio
                        scX = size;
                        scY = (int)((float)size / aspectRatio);
                    }
                    else if(gotH > gotW) {
                        scY = size;
                        scX = (int)((float)size * aspectRatio);
                    }
                    else { // square bounds
                        scX = scY = size;
                    }

                    final Bitmap bmp = Bitmap.createBitmap(size, size, (i.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565); /* opaque icons need no alpha channel */
                    final Canvas _canv = IconBitmaps.canv;
                    _canv.setBitmap(bmp);

                    // The bounds are saved and restored because setBounds changes the caller's
                    // drawable.
                    final Rect oldBnds = __src;
                    oldBnds.set(i.getBounds());

                    final int centerX = (size - scX) / 2;
                    final int centerY = (size - scY) / 2;
                    i.setBounds(centerX, centerY, scX + centerX, scY + centerY);
                    i.draw(_canv);

                    // revert back
                    i.setBounds(oldBnds);

                    return bmp;
                }
            }
        }

        // Without a resize, the current state's bitmap is returned as is. A null or non-bitmap
        // drawable throws here, and the placeholder resource is fitted instead.
        try {
            return ((BitmapDrawable) i.getCurrent().getCurrent()).getBitmap();
        } catch(Exception lolwtf)
        {
            final Bitmap __def = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_placeholder);
            return fitDrawable(size, ctx, new BitmapDrawable(__def));
        }
    }


    /** Converts an Icon to a Shaped Bitmap.
     *
     * @param context The context for the icon factory, may be null
     * @param size The size of the bitmap
     * @param icon The layered icon to draw
     * @return A Bitmap of the icon, drawn with the round shape path
     */
    public static Bitmap renderShaped
    (final Context context, final int size, LayeredDrawable icon) {
        // A new round path is built on each call. The context may be null.
        final Path shape = PathParser.createPathFromPathData(SquircleShape.ROUND_SHAPE.buildPathData());
        IconBitmapFactory factory = new IconBitmapFactory(context, icon);
        return factory.drawIcon(size, true, false, shape, false);
    }
}
