/*
 * Firebase component factory that builds a LibraryVersionValue from a fixed library name and a
 * version string. The version is computed at creation time by passing the container's Context to
 * the resolver.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ContextVersionRegistrar implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionResolver supplier;

    @Override
    public final Object create(ComponentContainer componentResolver) {
        String name = this.libraryName;
        // Context must be available in the container; LibraryVersionComponents.ofContext declares
        // it as a required dependency of this factory.
        String resolve = this.supplier.resolve(componentResolver.get(Context.class));
        return new LibraryVersionValue(name, resolve);
    }

    public ContextVersionRegistrar(String libraryName, LibraryVersionComponents.VersionResolver supplier) {
        this.libraryName = libraryName;
        this.supplier = supplier;
    }
}
