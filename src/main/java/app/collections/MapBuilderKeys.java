/*
 * Exposes a MapBuilder's keys as a set backed by the map. Queries read the map, and removing a
 * key, clearing or a bulk removal drops whole entries, values included. The bulk removals run the
 * builder's mutability check first and then reuse the superclass loop.
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;
import kotlin.collections.AbstractMutableSet;

import org.jetbrains.annotations.NotNull;

/**
 * Live key view. Removal and clear change the backing map, and adding is refused because a key
 * alone carries no value.
 */
public final class MapBuilderKeys<E> extends AbstractMutableSet<E> {

    @NotNull
    private final MapBuilder<E, ?> backing;

    public MapBuilderKeys(@NotNull MapBuilder<E, ?> backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override
    public final int getSize() {
        return this.backing.size();
    }

    @Override
    public final boolean add(E e) {
        // Throws without a null check, unlike the entry view's add.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NotNull Collection<? extends E> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        // Any object may be passed; the answer comes from the map's own containsKey.
        return this.backing.containsKey(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    @NotNull
    public final Iterator<E> iterator() {
        MapBuilder<E, ?> map = this.backing;
        // Has no effect beyond throwing if the map were null.
        map.getClass();
        return new MapBuilder.KeysItr(map);
    }

    @Override
    public final boolean remove(Object obj) {
        // The cast to E is erased at runtime, so it never fails and any object reaches removeKey
        // as it is.
        return this.backing.removeKey$kotlin_stdlib((E) obj);
    }

    @Override
    public final boolean removeAll(@NotNull Collection<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // checkIsMutable on the backing map runs before the superclass removal starts.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(@NotNull Collection<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The same up-front check as removeAll, so a read-only builder throws even for an empty
        // collection.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }
}
