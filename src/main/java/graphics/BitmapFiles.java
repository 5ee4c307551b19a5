/*
 * Small helpers that convert density-independent pixels to pixels and write a bitmap to disk as
 * PNG.
 */
package graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

public final class BitmapFiles {
    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the system display metrics and truncates: 10dp at density 2.75 gives 27.5, returned
        // as 27.
        return (int) (dp * displayMetrics.density);
    }

    public static void saveBitmapToFile(@NotNull Bitmap src, @NotNull File dest) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        Intrinsics.checkNotNullParameter(src, "src");
        OutputStream stream = null;
        try {
            // Any failure, including a dest with no parent path or an unwritable file, is only
            // logged, and the caller gets no signal that nothing was saved.
            dest.getParentFile().mkdirs();
            stream = new BufferedOutputStream(new FileOutputStream(dest));
            src.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            Log.e("tool", "writeBitmapToFile: Error");
        } finally {
            if (stream != null) {
                try {
                    try {
                        // The nested finally closes the stream even when flush throws; an
                        // IOException from either is printed, not thrown.
                        stream.flush();
                    } finally {
                        stream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
