/*
 * Converts an amount between two DurationUnits by delegating to
 * java.util.concurrent.TimeUnit.convert, which truncates toward zero and saturates on overflow;
 * 1500 ms gives 1 second.
 */
package duration;

import kotlin.jvm.internal.Intrinsics;

import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

class DurationUnitConverter {
    public static final long convertDuration(long value, @NotNull DurationUnit sourceUnit, @NotNull DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.getTimeUnit$kotlin_stdlib().convert(value, sourceUnit.getTimeUnit$kotlin_stdlib());
    }
}
