package app.version;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Represents a library, and its version.
 */
@AutoValue
abstract class LibraryVersion {
    /**
     * Both accessors never return null, because LibraryVersionValue rejects null at construction.
     */
    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
