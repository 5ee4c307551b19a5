/*
 * Declares filesystem operations: opening okio sinks and plain or buffered sources, which may
 * throw FileNotFoundException, plus delete, move, mkdirs, exists and length. DEFAULT holds a
 * shared DefaultFileStore instance. Only delete declares IOException; move and mkdirs report no
 * failure through their signatures.
 */
package fenrelia.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Sink;
import okio.Source;

import org.jetbrains.annotations.NotNull;

// A central place that manages all I/O with the filesystem
public interface FileStore {

    @NotNull
    public static final FileStore DEFAULT = new DefaultFileStore();

    @NotNull
    public abstract Sink openSink(@NotNull File file) throws FileNotFoundException;

    @NotNull
    public abstract Source openSource(@NotNull File file) throws FileNotFoundException;

    @NotNull
    public abstract Source openSourceBuffered(@NotNull File file) throws FileNotFoundException;

    public abstract void delete(@NotNull File path) throws IOException;

    public abstract void move(@NotNull File source, @NotNull File destination);

    public abstract void mkdirs(@NotNull File path);

    public abstract boolean exists(@NotNull File path);

    public abstract long length(@NotNull File path);
}
