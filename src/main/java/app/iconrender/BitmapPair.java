/*
 * Immutable holder that returns two non-null bitmaps together from a single call.
 */
package app.iconrender;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

public final class BitmapPair {
    @NotNull
    private final Bitmap first;
    @NotNull
    private final Bitmap second;

    public BitmapPair(@NotNull Bitmap first, @NotNull Bitmap second) {
        this.first = first;
        this.second = second;
    }

    @NotNull
    public final Bitmap getFirst() {
        return first;
    }

    @NotNull
    public final Bitmap getSecond() {
        return second;
    }
}
