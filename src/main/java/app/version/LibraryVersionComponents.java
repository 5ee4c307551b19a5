package app.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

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
    public static Component<?> ofConstant(String libraryName, String version) {
        // Built eagerly, so a null name or version throws here rather than when the component is
        // resolved.
        final LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);

        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.factory(c -> libraryVersion);
        return builder.build();
    }

    /**
     * Creates a component that registers a {@link LibraryVersion} from {@code context}
     */
    public static Component<?> ofContext(String libraryName, VersionResolver<Context> supplier) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        // The version is computed only at resolution, using the Context declared above.
        builder.factory(new ContextVersionRegistrar(libraryName, supplier));
        return builder.build();
    }
}
