package app.version;

import android.content.Context;

public final class ContextVersionRegistrar implements i7.g {
    public final String libraryName;
    public final LibraryVersionComponents.VersionResolver supplier;

    @Override
    public final Object d(i7.d_2 componentResolver) {
        String name = this.libraryName;
        // The version is resolved from Context on every call. A null name or result makes
        // LibraryVersionValue throw NullPointerException.
        String resolve = this.supplier.resolve(componentResolver.a(Context.class));
        return new LibraryVersionValue(name, resolve);
    }

    public ContextVersionRegistrar(String libraryName, LibraryVersionComponents.VersionResolver supplier) {
        this.libraryName = libraryName;
        this.supplier = supplier;
    }
}
