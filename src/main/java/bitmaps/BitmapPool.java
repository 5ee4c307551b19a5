package bitmaps;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reusable bitmaps for the renderer. obtain() hands out a cleared mutable bitmap of the asked size
 * and config, reusing a released one when there is one; release() gives a bitmap back. Released
 * bitmaps are kept up to maxSize bytes (AppContext sets a third of the heap).
 */
public final class BitmapPool {
    private static final HashMap<String, ArrayDeque<Bitmap>> pool = new HashMap<>();
    private static long maxSize = 16 * 1024 * 1024;
    private static long size;

    private BitmapPool() {
    }

    private static String key(int width, int height, Bitmap.Config config) {
        return width + "x" + height + ":" + config;
    }

    public static synchronized Bitmap obtain(int width, int height, Bitmap.Config config) {
        ArrayDeque<Bitmap> bitmaps = pool.get(key(width, height, config));
        if (bitmaps != null) {
            while (!bitmaps.isEmpty()) {
                Bitmap bitmap = bitmaps.pop();
                size -= bitmap.getAllocationByteCount();
                if (!bitmap.isRecycled()) {
                    bitmap.eraseColor(Color.TRANSPARENT);
                    return bitmap;
                }
            }
        }
        return Bitmap.createBitmap(width, height, config);
    }

    public static synchronized void release(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || bitmap.getConfig() == null) {
            return;
        }
        int bytes = bitmap.getAllocationByteCount();
        if (size + bytes > maxSize) {
            return;
        }
        String key = key(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        ArrayDeque<Bitmap> bitmaps = pool.get(key);
        if (bitmaps == null) {
            bitmaps = new ArrayDeque<>();
            pool.put(key, bitmaps);
        }
        for (Bitmap pooled : bitmaps) {
            if (pooled == bitmap) {
                return;
            }
        }
        bitmaps.push(bitmap);
        size += bytes;
    }

    public static synchronized void setMaxSize(int bytes) {
        maxSize = bytes;
        trimTo(maxSize);
    }

    /**
     * Empties the pool when the system runs low (from TRIM_MEMORY_RUNNING_LOW or in the
     * background), otherwise halves it.
     */
    public static synchronized void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimTo(0);
        } else {
            trimTo(maxSize / 2);
        }
    }

    private static void trimTo(long target) {
        Iterator<ArrayDeque<Bitmap>> lists = pool.values().iterator();
        while (size > target && lists.hasNext()) {
            ArrayDeque<Bitmap> bitmaps = lists.next();
            while (size > target && !bitmaps.isEmpty()) {
                size -= bitmaps.pop().getAllocationByteCount();
            }
            if (bitmaps.isEmpty()) {
                lists.remove();
            }
        }
    }
}
