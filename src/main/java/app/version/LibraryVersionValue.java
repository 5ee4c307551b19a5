/*
 * Immutable LibraryVersion that rejects a null name or version at construction and derives
 * equality, hashing and its text form from those two strings.
 */
package app.version;

import javax.annotation.Nonnull;

/**
 * Value implementation of {@link LibraryVersion}.
 */
final class LibraryVersionValue extends LibraryVersion {
    private final String libraryName;
    private final String version;

    @Nonnull
    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Nonnull
    @Override
    public String getVersion() {
        return this.version;
    }

    /**
     * libraryName is checked first, so when both are null the exception message names libraryName.
     */
    LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    /**
     * Example: name core and version 1.0 give LibraryVersion{libraryName=core, version=1.0}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version=");
        return builder.append(this.version).append("}").toString();
    }

    /**
     * Compares against any LibraryVersion through its getters, so another implementation with the
     * same two strings counts as equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return this.libraryName.equals(that.getLibraryName())
                    && this.version.equals(that.getVersion());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Xors the name hash with 1000003, multiplies by 1000003 and xors in the version hash; int
        // overflow simply wraps.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }
}
