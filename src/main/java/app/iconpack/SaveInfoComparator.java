/*
 * Orders SaveInfo objects by ascending createTime through Kotlin's compareValues. The raw
 * Comparator casts both arguments, so any other type throws ClassCastException.
 */
package app.iconpack;

import fenrelia.iconpackstudio.SaveInfo;

import java.util.Comparator;

public final class SaveInfoComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((SaveInfo) a).getCreateTime(), ((SaveInfo) b).getCreateTime());
    }
}
