/*
 * Exposes a MapBuilder's entries as a mutable set without copying. Size, emptiness, contains,
 * containsAll and iteration read the backing map; remove, clear, removeAll and retainAll write
 * through to it. The two bulk removals run the builder's mutability check before handing the work
 * to the superclass. Only add and addAll are refused.
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;
import kotlin.collections.AbstractMutableSet;

import org.jetbrains.annotations.NotNull;

/**
 * Live entry view over a MapBuilder. Lookups, removals and clear go straight to the backing map,
 * and adding entries is refused.
 */
public final class MapBuilderEntries<K, V> extends AbstractMutableSet {

    @NotNull
    private final MapBuilder<K, V> backing;

    public MapBuilderEntries(@NotNull MapBuilder<K, V> backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-entry object answers false without touching the backing map.
        boolean result;
        if (!(obj instanceof Map.Entry)) {
            result = false;
        } else {
            Map.Entry entry = (Map.Entry) obj;
            Intrinsics.checkNotNullParameter(entry, "element");
            // The backing map decides the match from the entry as a whole, key and value together.
            result = this.backing.containsEntry$kotlin_stdlib(entry);
        }
        return result;
    }

    @Override
    public final boolean remove(Object obj) {
        boolean result;
        // As in contains, a non-entry answers false and the backing map is never asked.
        if (!(obj instanceof Map.Entry)) {
            result = false;
        } else {
            Map.Entry<K, V> entry = (Map.Entry) obj;
            Intrinsics.checkNotNullParameter(entry, "element");
            // Removes the entry from the backing map itself, so the change shows in every view of
            // it.
            result = this.backing.removeEntry$kotlin_stdlib(entry);
        }
        return result;
    }

    @Override
    public final int getSize() {
        return this.backing.size();
    }

    @Override
    public final boolean add(Object obj) {
        // A non-entry argument fails this cast with ClassCastException, and null fails the null
        // check, both before UnsupportedOperationException is reached.
        Intrinsics.checkNotNullParameter((Map.Entry) obj, "element");
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NotNull Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Empties the whole backing map, not only this view.
        this.backing.clear();
    }

    @Override
    public final boolean containsAll(@NotNull Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The whole collection goes to the backing map in one call instead of through the
        // superclass loop.
        return this.backing.containsAllEntries$kotlin_stdlib(elements);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    @NotNull
    public final Iterator<Map.Entry<K, V>> iterator() {
        MapBuilder<K, V> map = this.backing;
        // getClass does nothing here except throw if the map were null.
        map.getClass();
        // Each call builds a new iterator over the backing map's entries.
        return new MapBuilder.EntriesItr(map);
    }

    @Override
    public final boolean removeAll(@NotNull Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Checked up front, so a read-only builder throws even when elements is empty and the
        // superclass would remove nothing.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(@NotNull Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        // Runs the same mutability check first, for the same reason as removeAll.
        return super.retainAll(elements);
    }
}
