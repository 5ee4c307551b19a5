/*
 * Formats library versions for a Firebase component. The set injected at creation is formatted
 * once in the constructor, while the registry's extra libraries are read and formatted on every
 * describe call. component() registers the class as a VersionInfoProvider that depends on the set
 * of LibraryVersion entries. create takes that set from the container and pairs it with the
 * process-wide VersionRegistry.
 */
package app.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;

import java.util.Iterator;
import java.util.Set;

/**
 * Version string provider.
 * <p>
 * Describes the library versions registered with this application.
 */
public final class VersionInfoComponent implements VersionInfoProvider {
    private final String versionString;
    private final VersionRegistry registry;

    /**
     * @param libraryVersions The set of library versions injected.
     * @param registry        The registry of extra library versions.
     */
    VersionInfoComponent(Set<LibraryVersion> libraryVersions, VersionRegistry registry) {
        // The injected set is formatted only once, so entries that appear later reach describe
        // only through the registry.
        this.versionString = formatLibraries(libraryVersions);
        this.registry = registry;
    }

    /**
     * Creates the component.
     */
    public static Component<VersionInfoProvider> component() {
        Component.Builder builder = Component.builder(VersionInfoProvider.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(VersionInfoComponent::create);
        return builder.build();
    }

    /**
     * Returns a description of the library versions used in this app.
     */
    public String describe() {
        final Set<LibraryVersion> extraLibraries = registry.getLibraries();
        // With no extras, the cached string is returned unchanged, so no trailing space is added.
        if (extraLibraries.isEmpty()) return versionString;
        return versionString + " " + formatLibraries(extraLibraries);
    }

    /**
     * Each entry becomes name/version, and entries are joined by single spaces with none after the
     * last. For example, entries a 1.0 and b 2.0 give a/1.0 b/2.0 in the set's iteration order; an
     * empty set gives an empty string.
     */
    private static String formatLibraries(Set<LibraryVersion> libraryVersions) {
        StringBuilder versionString = new StringBuilder();
        Iterator<LibraryVersion> it = libraryVersions.iterator();

        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            versionString.append(libraryVersion.getLibraryName());
            versionString.append('/');
            versionString.append(libraryVersion.getVersion());

            if (it.hasNext()) {
                final char ITEM_SEPARATOR = ' ';
                versionString.append(ITEM_SEPARATOR);
            }
        }

        return versionString.toString();
    }

    /**
     * Resolves the unqualified set of LibraryVersion entries, the same dependency component()
     * declares.
     */
    public static VersionInfoComponent create(ComponentContainer resolver) {
        return new VersionInfoComponent(
                resolver.setOf(Qualified.unqualified(LibraryVersion.class)),
                VersionRegistry.getInstance());
    }
}
