package app.collections;

import ec.i_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;
import kotlin.collections.f_2;

import org.jetbrains.annotations.NotNull;

/**
 * Live entry view over a MapBuilder. Lookups, removals and clear go straight to the backing map,
 * and adding entries is refused.
 */
public final class MapEntrySet<K, V> extends f_2 {

    @NotNull
    private final MapBuilder<K, V> backing;

    public MapEntrySet(@NotNull MapBuilder<K, V> backing) {
        i_2.f(backing, "backing");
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
            i_2.f(entry, "element");
            result = this.backing.l(entry);
        }
        return result;
    }

    @Override
    public final boolean remove(Object obj) {
        boolean result;
        if (!(obj instanceof Map.Entry)) {
            result = false;
        } else {
            Map.Entry<K, V> entry = (Map.Entry) obj;
            i_2.f(entry, "element");
            result = this.backing.q(entry);
        }
        return result;
    }

    @Override
    public final int a() {
        return this.backing.size();
    }

    @Override
    public final boolean add(Object obj) {
        i_2.f((Map.Entry) obj, "element");
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NotNull Collection elements) {
        i_2.f(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean containsAll(@NotNull Collection elements) {
        i_2.f(elements, "elements");
        return this.backing.k(elements);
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
        return new MapBuilder.b_2(map);
    }

    @Override
    public final boolean removeAll(@NotNull Collection elements) {
        i_2.f(elements, "elements");
        this.backing.j();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(@NotNull Collection elements) {
        i_2.f(elements, "elements");
        this.backing.j();
        return super.retainAll(elements);
    }
}
