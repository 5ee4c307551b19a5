/*
 * Closes a resource at the end of a block, folding any close failure into an earlier exception
 * when there is one.
 */
package util.io;

import java.io.Closeable;

import org.jetbrains.annotations.Nullable;

public final class Closeables {
    public static final void closeFinally(@Nullable Closeable closeable, @Nullable Throwable cause) {
        try {
            if (closeable == null) {
                return;
            }
            // Without a prior exception, a close failure propagates through the outer catch
            // unchanged, checked exceptions included.
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
                return;
            } catch (Throwable closeError) {
                // The close failure is attached to cause and swallowed, so the caller's original
                // exception stays primary.
                kotlin.ExceptionsKt.addSuppressed(cause, closeError);
                return;
            }
            
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
