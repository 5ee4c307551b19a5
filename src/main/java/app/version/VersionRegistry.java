/*
 * Process-wide singleton that holds a set of LibraryVersion entries and hands out a read-only view
 * of it.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class VersionRegistry {
    private volatile static VersionRegistry instance;

    private final HashSet libraries = new HashSet();

    /**
     * Double-checked locking: the volatile read skips the lock once the instance exists, and the
     * second check under the class lock makes sure only one instance is created.
     */
    public static VersionRegistry getInstance() {
        VersionRegistry registry = instance;
        if (registry == null) {
            synchronized (VersionRegistry.class) {
                registry = instance;
                if (registry == null) {
                    instance = registry = new VersionRegistry();
                }
            }
        }

        return registry;
    }

    final Set<LibraryVersion> getLibraries() {
        Set view;
        synchronized (this.libraries) {
            // The wrapper is a live view, not a copy; the lock covers only its creation, and later
            // reads through it see changes made to the set.
            view = Collections.unmodifiableSet(this.libraries);
        }

        return view;
    }

    VersionRegistry() {
    }
}
