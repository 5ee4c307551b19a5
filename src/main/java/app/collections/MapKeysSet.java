package app.collections;

import ec.i_2;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;
import kotlin.collections.f_2;

import org.jetbrains.annotations.NotNull;

/**
 * Live key view. Removal and clear change the backing map, and adding is refused because a key
 * alone carries no value.
 */
public final class MapKeysSet<E> extends f_2<E> {

    @NotNull
    private final MapBuilder<E, ?> backing;

    public MapKeysSet(@NotNull MapBuilder<E, ?> backing) {
        i_2.f(backing, "backing");
        this.backing = backing;
    }

    @Override
    public final int a() {
        return this.backing.size();
    }

    @Override
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NotNull Collection<? extends E> elements) {
        i_2.f(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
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
        map.getClass();
        return new MapBuilder.e_2(map);
    }

    @Override
    public final boolean remove(Object obj) {
        // A negative result from r means the key was not there, so this returns false.
        return this.backing.r((E) obj) >= 0;
    }

    @Override
    public final boolean removeAll(@NotNull Collection<? extends Object> elements) {
        i_2.f(elements, "elements");
        // j() on the backing map runs before the superclass removal starts.
        this.backing.j();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(@NotNull Collection<? extends Object> elements) {
        i_2.f(elements, "elements");
        this.backing.j();
        return super.retainAll(elements);
    }
}
