/*
 * Implements FileStore with java.io.File and Okio. Sinks and sources are opened through Okio, and
 * the other operations map onto File calls. openSink creates missing parent directories first,
 * delete counts a file that is already gone as deleted, and move falls back to delete-then-rename
 * when a plain rename fails.
 */
package fenrelia.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Okio;
import okio.Sink;
import okio.Source;

import org.jetbrains.annotations.NotNull;

/**
 * FileStore over the device's file system.
 */
final class DefaultFileStore implements FileStore {
    /**
     * Creates the file's missing parent directories first.
     */
    @NotNull
    @Override
    public Sink openSink(@NotNull File file) throws FileNotFoundException {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the directory cannot be made, Okio.sink fails
            // with FileNotFoundException.
            parent.mkdirs();
        }
        return Okio.sink(file);
    }

    @NotNull
    @Override
    public Source openSource(@NotNull File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    @NotNull
    @Override
    public Source openSourceBuffered(@NotNull File file) throws FileNotFoundException {
        // A BufferedSource is still a Source, so callers get buffering without adding their own
        // wrapper.
        return Okio.buffer(Okio.source(file));
    }

    /**
     * A file that is already gone counts as deleted.
     */
    @Override
    public void delete(@NotNull File path) throws IOException {
        // File.delete returns false both when deletion fails and when the file never existed; the
        // exists check tells those two cases apart.
        if (!path.delete() && path.exists()) {
            throw new IOException("failed to delete " + path);
        }
    }

    @Override
    public void move(@NotNull File source, @NotNull File destination) {
        // The common case: one rename and nothing more.
        if (source.renameTo(destination)) {
            return;
        }
        // A missing source must not cost the old destination.
        if (!source.exists() || !destination.delete() || !source.renameTo(destination)) {
            // Unchecked, since move declares no exceptions, unlike delete's IOException.
            throw new IllegalStateException("failed to move " + source + " to " + destination);
        }
    }

    @Override
    public void mkdirs(@NotNull File path) {
        path.mkdirs();
    }

    @Override
    public boolean exists(@NotNull File path) {
        return path.exists();
    }

    @Override
    public long length(@NotNull File path) {
        // File.length returns 0 for a missing file, just as for an empty one.
        return path.length();
    }
}
