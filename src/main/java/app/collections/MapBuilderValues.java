/*
 * Presents the values of a Kotlin MapBuilder as a live mutable collection. Size, emptiness,
 * membership, clearing and removal all go straight to the backing map, so changes show up in both.
 * Adding is refused with UnsupportedOperationException, since a value cannot enter the map without
 * a key. Bulk removal and retention first check that the backing map is still mutable, then let
 * the inherited implementation work element by element.
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;

import org.jetbrains.annotations.NotNull;

public final class MapBuilderValues<V> extends kotlin.collections.AbstractMutableCollection<V> {

    @NotNull
    private final MapBuilder<?, V> backing;

    public MapBuilderValues(@NotNull MapBuilder<?, V> backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override
    public final int getSize() {
        return this.backing.size();
    }

    /**
     * Values can only enter the map together with a key, so both add methods throw; addAll still
     * rejects a null argument before throwing.
     */
    @Override
    public final boolean add(V v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NotNull Collection<? extends V> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    @NotNull
    public final Iterator<V> iterator() {
        MapBuilder<?, V> map = this.backing;
        map.getClass();
        return new MapBuilder.ValuesItr(map);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.backing.removeValue$kotlin_stdlib((V) obj);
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
        // Same mutability check as in removeAll, made before any element is examined.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }
}
