/*
 * Helpers for array-backed builders: one allocates an array of nulls typed as E[], the other nulls
 * out a slice so cleared slots drop their references.
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ListBuilderKt {
    @NotNull
    public static final <E> E[] arrayOfUninitializedElements(int capacity) {
        if (capacity >= 0) {
            // The runtime type is Object[], so the cast is unchecked; zero gives an empty array.
            return (E[]) new Object[capacity];
        }
        throw new IllegalArgumentException("capacity must be non-negative.");
    }

    /**
     * Clears indices from fromIndex up to, not including, toIndex.
     */
    public static final void resetRange(int fromIndex, int toIndex, @NotNull Object[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // An empty range, where fromIndex >= toIndex, changes nothing.
        for (int index = fromIndex; index < toIndex; index++) {
            array[index] = null;
        }
    }
}
