package app.version;

import android.content.Context;

import i7.o_2;

/**
 * Utility class for creating components that register a {@link LibraryVersion}.
 */
public final class LibraryVersionComponents {

    /**
     * Resolves a library version from a {@link Context}.
     */
    public interface VersionResolver<T> {
        /**
         * Must return non-null, or building the LibraryVersionValue throws.
         */
        String resolve(Context context);
    }

    /**
     * Creates a component that registers a {@link LibraryVersion} with a fixed version.
     */
    public static i7.c_2<?> ofConstant(String libraryName, String version) {
        // Built eagerly, so a null name or version throws here rather than when the component is
        // resolved.
        final LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);

        i7.c_2.a_2 builder = i7.c_2.j(LibraryVersion.class);
        builder.f(new i7.a_2(libraryVersion, 0));
        return builder.d();
    }

    /**
     * Creates a component that registers a {@link LibraryVersion} from {@code context}
     */
    public static i7.c_2<?> ofContext(String libraryName, VersionResolver<Context> supplier) {
        i7.c_2.a_2 builder = i7.c_2.j(LibraryVersion.class);
        builder.b(o_2.j(Context.class));
        // The version is computed only at resolution, using the Context declared above.
        builder.f(new ContextVersionRegistrar(libraryName, supplier));
        return builder.d();
    }
}
