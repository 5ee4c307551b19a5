package app.iconpack;

import fenrelia.iconpackstudio.SaveInfo;

import java.util.Comparator;

/**
 * Orders SaveInfo by create time. Arguments of any other type throw ClassCastException.
 */
public final class SaveInfoComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((SaveInfo) o).getCreateTime(), ((SaveInfo) o2).getCreateTime());
    }
}
